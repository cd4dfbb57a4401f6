package com.bramelix.yingsi.core.events.ys;

/**
 * 必须重新加载我的消息数
 */
public class MustLoadMyNoticeNumEvent {
    /**
     * Carries no data; the event type alone is the signal.
     */
    public MustLoadMyNoticeNumEvent() {
    }
}
