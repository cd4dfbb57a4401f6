/*
 * Carries the qtrId of a deleted answer, exposed through a field and a getter.
 */
package com.bramelix.yingsi.core.events.question;

/**
 * 删除回答后事件
 */
public class ReplyAskDeleteAnswerEvent {
    public final long qtrId;
    public ReplyAskDeleteAnswerEvent(long qtrId) {
        this.qtrId = qtrId;
    }

    public long getQtrId() {
        return qtrId;
    }
}
