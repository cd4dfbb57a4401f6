/*
 * Carries the index of the news sub-page to switch to.
 */
package com.bramelix.yingsi.core.events.news;

/**
 * 跳转到消息页的指定子页
 */
public class NewsPageEvent {
    public final int page;

    public NewsPageEvent(int page) {
        this.page = page;
    }
}
