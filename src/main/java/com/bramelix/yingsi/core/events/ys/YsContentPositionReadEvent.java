/*
 * Carries the page and the content id up to which reading has reached.
 */
package com.bramelix.yingsi.core.events.ys;

/**
 * 影思内容已读到的位置
 */
public class YsContentPositionReadEvent {
    public final int page;
    public final long cId;

    public YsContentPositionReadEvent(int page, long cId) {
        this.page = page;
        this.cId = cId;
    }
}
