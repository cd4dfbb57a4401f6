/*
 * Serializable WeChat Pay parameters; each getter returns its field unchanged for building the
 * payment request.
 */
package com.bramelix.yingsi.core.bo.pay;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class PayWxData implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public long timestamp;
    /**
     * Named packageX because package is a Java keyword and cannot be a field name.
     */
    public String packageX;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
