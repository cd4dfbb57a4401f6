/*
 * Carries a content id and the no-notice flag as an int; the constructor accepts any value.
 */
package com.bramelix.yingsi.core.events.ys;

/**
 * 更新不再提醒；isUpdateNoNotice 为 1 时不再提醒
 */
public class UpdateNoNoticeEvent {
    public final long cId;
    public final int isUpdateNoNotice;

    public UpdateNoNoticeEvent(long cId, int isUpdateNoNotice) {
        this.cId = cId;
        this.isUpdateNoNotice = isUpdateNoNotice;
    }
}
