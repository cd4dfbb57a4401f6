/*
 * Serializable holder of four integer bounds, a minimum and a maximum for time and for amount,
 * exposed through plain getters and setters.
 */
package com.bramelix.yingsi.core.bo.pay;

import java.io.Serializable;

public class PocketConfig implements Serializable {

    /**
     * No setter keeps a maximum at or above its minimum, so any code that picks a value between a
     * pair gets whatever pair was stored and must check the order itself.
     */
    public int createPackTimeMax;
    public int createPackTimeMin;
    public int createPackRmbMax;
    public int createPackRmbMin;

    public int getCreatePackTimeMax() {
        return createPackTimeMax;
    }

    public int getCreatePackTimeMin() {
        return createPackTimeMin;
    }

    public int getCreatePackRmbMax() {
        return createPackRmbMax;
    }

    public int getCreatePackRmbMin() {
        return createPackRmbMin;
    }

    public void setCreatePackTimeMax(int createPackTimeMax) {
        this.createPackTimeMax = createPackTimeMax;
    }

    public void setCreatePackTimeMin(int createPackTimeMin) {
        this.createPackTimeMin = createPackTimeMin;
    }

    public void setCreatePackRmbMax(int createPackRmbMax) {
        this.createPackRmbMax = createPackRmbMax;
    }

    public void setCreatePackRmbMin(int createPackRmbMin) {
        this.createPackRmbMin = createPackRmbMin;
    }
}
