/*
 * Reports a reply's submission state using one of three status codes (0 success, 1 fail, 2
 * posting), together with the ReplyAskBo it concerns.
 */
package com.bramelix.yingsi.core.events.question;

import com.bramelix.yingsi.core.bo.question.ReplyAskBo;

/**
 * 回答提交状态变化事件
 */
public class ReplyAskPostStatusChangeEvent {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_POSTING = 2;
    public final int status;
    public final ReplyAskBo replyAskBo;

    public ReplyAskPostStatusChangeEvent(int status, ReplyAskBo replyAskBo) {
        this.status = status;
        this.replyAskBo = replyAskBo;
    }
}
