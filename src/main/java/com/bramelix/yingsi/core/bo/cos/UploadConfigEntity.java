/*
 * Six string fields for one upload target, each with a getter and setter and none checked or
 * defaulted, so each is null until set; toString prints all six.
 */
package com.bramelix.yingsi.core.bo.cos;

public class UploadConfigEntity {

    public String url;
    public String key;
    public String bucketName;
    public String sign;
    public String appId;
    public String point;

    public String getAppId() {
        return appId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public String getPoint() {
        return point;
    }

    public String getSign() {
        return sign;
    }

    public String getUrl() {
        return url;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' inside quotes.
        return "UploadConfigEntity{" +
                "url='" + url + '\'' +
                ", key='" + key + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", sign='" + sign + '\'' +
                ", appId='" + appId + '\'' +
                ", point='" + point + '\'' +
                '}';
    }
}
