/*
 * Serializable holder of a binding state: an int isBind flag plus openId and name strings, each
 * exposed through a getter and setter.
 */
package com.bramelix.yingsi.core.bo.task;

import java.io.Serializable;

public class CashBindBo implements Serializable {
    /**
     * Stored as an int, not a boolean, so any integer value is accepted.
     */
    public int isBind;
    public String openId;
    public String name;

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
