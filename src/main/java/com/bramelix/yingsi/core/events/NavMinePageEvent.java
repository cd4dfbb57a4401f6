/*
 * Event carrying the target subpage index of the mine page, fixed at construction.
 */
package com.bramelix.yingsi.core.events;

/**
 * 跳转到我的页面的指定子页
 */
public class NavMinePageEvent {
    public final int page;

    public NavMinePageEvent(int page) {
        this.page = page;
    }
}
