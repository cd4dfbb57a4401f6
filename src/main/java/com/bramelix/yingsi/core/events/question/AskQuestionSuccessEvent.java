/*
 * Carries the AskQuestionResult returned after asking, in a final field set once.
 */
package com.bramelix.yingsi.core.events.question;

import com.bramelix.yingsi.core.bo.question.AskQuestionResult;

/**
 * 问一问提交成功后事件
 */
public class AskQuestionSuccessEvent {
    public final AskQuestionResult askResult;
    public AskQuestionSuccessEvent(AskQuestionResult askResult) {
        this.askResult = askResult;
    }
}
