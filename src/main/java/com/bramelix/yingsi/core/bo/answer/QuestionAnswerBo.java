/*
 * Groups one question's info, its media and two int fields for the answering flow. isAnswer and
 * isExpired forward to the question info.
 */
package com.bramelix.yingsi.core.bo.answer;

import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.question.QuestionInfoEntity;

import java.io.Serializable;

/**
 * 答题的问题集合
 */

public class QuestionAnswerBo implements Serializable {

    /**
     * isTakeUp has no getter or setter, so it is reached only through the public field.
     */
    public int isTakeUp;
    public QuestionInfoEntity questionInfo;
    public YingSiMainMediaEntity mediaInfo;
    public int okrUserNum;

    public YingSiMainMediaEntity getMediaInfo() {
        return mediaInfo;
    }

    public int getOkrUserNum() {
        return okrUserNum;
    }

    public QuestionInfoEntity getQuestionInfo() {
        return questionInfo;
    }

    /**
     * Returns false when questionInfo is null, so an unset question reads as neither answered nor
     * expired; isExpired below follows the same rule.
     */
    public boolean isAnswer() {
        return questionInfo != null ? questionInfo.isAnswer() : false;
    }

    public boolean isExpired() {
        return questionInfo != null ? questionInfo.isExpired() : false;
    }

    public void setMediaInfo(YingSiMainMediaEntity mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setOkrUserNum(int okrUserNum) {
        this.okrUserNum = okrUserNum;
    }

    public void setQuestionInfo(QuestionInfoEntity questionInfo) {
        this.questionInfo = questionInfo;
    }
}
