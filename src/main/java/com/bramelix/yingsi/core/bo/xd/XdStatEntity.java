/*
 * Serializable holder for an int activity flag and two long totals, xdMoney and xdNum, exposed as
 * public fields and through getters and setters.
 */
package com.bramelix.yingsi.core.bo.xd;

import java.io.Serializable;

public class XdStatEntity implements Serializable{

    public int isActive;
    public long xdMoney;
    public long xdNum;

    public int getIsActive() {
        return isActive;
    }

    public long getXdMoney() {
        return xdMoney;
    }

    public long getXdNum() {
        return xdNum;
    }

    /**
     * Only the value 1 counts as active; 0, 2 and any negative value all return false.
     */
    public boolean isActive(){
        return isActive == 1;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setXdMoney(long xdMoney) {
        this.xdMoney = xdMoney;
    }

    public void setXdNum(long xdNum) {
        this.xdNum = xdNum;
    }
}
