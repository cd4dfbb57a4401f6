/*
 * Holds the reply to a face verification token request: a business number, a token, a request id,
 * a token URL and a time-used value. Each is exposed both as a public field and through plain
 * getters and setters that do no checks.
 */
package com.bramelix.yingsi.core.bo.mine;

public class FaceBizTokenDataEntity {

    public String bizNo;
    public String bizToken;
    public String requestId;
    public String sdkTokenUrl;
    public long timeUsed;

    public String getBizNo() {
        return bizNo;
    }

    public String getBizToken() {
        return bizToken;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSdkTokenUrl() {
        return sdkTokenUrl;
    }

    public long getTimeUsed() {
        return timeUsed;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSdkTokenUrl(String sdkTokenUrl) {
        this.sdkTokenUrl = sdkTokenUrl;
    }

    public void setTimeUsed(long timeUsed) {
        this.timeUsed = timeUsed;
    }

}
