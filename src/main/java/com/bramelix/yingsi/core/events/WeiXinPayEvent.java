/*
 * Carries a payment result code: 1 reads as success, 0 reads as cancel, and any other value reads
 * as neither.
 */
package com.bramelix.yingsi.core.events;

public class WeiXinPayEvent {
    /**
     * The -1 default is always overwritten by the only constructor.
     */
    public int type = -1;
    public WeiXinPayEvent(int type){
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isPaySuccess() {
        return type == 1;
    }

    public boolean isPayCancel() {
        return type == 0;
    }
}
