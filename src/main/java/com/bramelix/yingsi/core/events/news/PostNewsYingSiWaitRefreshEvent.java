/*
 * Has no fields; the event type alone is the signal.
 */
package com.bramelix.yingsi.core.events.news;

/**
 * 发布后的影视页面需要刷新
 */
public class PostNewsYingSiWaitRefreshEvent {
    public PostNewsYingSiWaitRefreshEvent() {
    }
}
