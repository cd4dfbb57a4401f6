/*
 * Carries a payment response: a payment type, an order code, a result code, and either WeChat data
 * as a WxDataBean or Alipay data of unspecified shape. The getters and setters only read or assign
 * the fields.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

public class WeiXinPayEntity implements Serializable {

    /**
     * Typed as Object, so no structure is fixed here. Callers must cast or inspect it themselves.
     */
    public Object AlipayData;
    public WxDataBean WxData;
    public int busPayType;
    public String busOrderCode;
    public int result;

    public Object getAlipayData() {
        return AlipayData;
    }

    public String getBusOrderCode() {
        return busOrderCode;
    }

    public int getBusPayType() {
        return busPayType;
    }

    public int getResult() {
        return result;
    }

    public WxDataBean getWxData() {
        return WxData;
    }

    public void setAlipayData(Object alipayData) {
        // The parameter name differs in case from the field, so the assignment needs no "this.";
        // renaming the parameter to AlipayData would shadow the field and turn this into a
        // self-assignment.
        AlipayData = alipayData;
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

    public void setWxData(WxDataBean wxData) {
        WxData = wxData;
    }
}
