/*
 * Serializable holder for a payment response: an integer result, a nested PayWxData payload, a
 * business order code and an integer pay type, each read and written through plain getters and
 * setters.
 */
package com.bramelix.yingsi.core.bo.pay;

import java.io.Serializable;

public class PayEntity implements Serializable {

    public int result;
    /**
     * The field name starts with a capital letter; getWxData and setWxData read and write it
     * directly.
     */
    public PayWxData WxData;
    public String busOrderCode;
    public int busPayType;

    public String getBusOrderCode() {
        return busOrderCode;
    }

    public int getBusPayType() {
        return busPayType;
    }

    public int getResult() {
        return result;
    }

    public void setBusOrderCode(String busOrderCode) {
        this.busOrderCode = busOrderCode;
    }

    public void setBusPayType(int busPayType) {
        this.busPayType = busPayType;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public PayWxData getWxData() {
        return WxData;
    }

    public void setWxData(PayWxData WxData) {
        this.WxData = WxData;
    }

}
