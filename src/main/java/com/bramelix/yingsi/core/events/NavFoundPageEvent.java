/*
 * Event carrying the target subpage index of the discover page, as an int.
 */
package com.bramelix.yingsi.core.events;

/**
 * 跳转到发现页的指定子页
 */
public class NavFoundPageEvent {
    public final int page;

    public NavFoundPageEvent(int page) {
        this.page = page;
    }
}
