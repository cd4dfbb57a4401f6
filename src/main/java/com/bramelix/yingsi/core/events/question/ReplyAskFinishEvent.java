/*
 * Carries the qtrId of a finished reply in a final field.
 */
package com.bramelix.yingsi.core.events.question;

/**
 * 回复结束后的通知事件
 */
public class ReplyAskFinishEvent {
    public final long qtrId;
    public ReplyAskFinishEvent(long qtrId) {
        this.qtrId = qtrId;
    }
}
