/*
 * Extra response data that holds one int flag, isShowOneRmb, kept as received.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

public class HttpExtData implements Serializable {
    public int isShowOneRmb;

    public int getIsShowOneRmb() {
        return isShowOneRmb;
    }

    public void setIsShowOneRmb(int isShowOneRmb) {
        this.isShowOneRmb = isShowOneRmb;
    }
}
