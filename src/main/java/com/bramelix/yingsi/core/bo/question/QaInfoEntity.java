/*
 * Pairs a question record with its answer record and gives callers one place to read both. Every
 * answer-side getter forwards to answerInfo and returns a fallback of null, an empty string, 0 or
 * false when it is null, and getQuestionText does the same for questionInfo.
 */
package com.bramelix.yingsi.core.bo.question;

import java.io.Serializable;

public class QaInfoEntity implements Serializable {
    public QuestionInfoEntity questionInfo;
    public AnswerInfoEntity answerInfo;

    public AnswerInfoEntity getAnswerInfo() {
        return answerInfo;
    }

    /**
     * Fallbacks chain through three levels, so a null result can come from a missing answer, a
     * missing data object or an empty media list.
     */
    public AnswerInfoDataMediaEntity getAnswerInfoDataMediaEntity() {
        return answerInfo != null ? answerInfo.getAnswerInfoDataMediaEntity() : null;
    }

    public String getBgOpacityColor() {
        return answerInfo != null ? answerInfo.getBgOpacityColor() : "";
    }

    public long getFirstTime() {
        return answerInfo != null ? answerInfo.getFirstTime() : 0;
    }

    public String getFontColor() {
        return answerInfo != null ? answerInfo.getFontColor() : "";
    }

    public String getMediaUrl() {
        // Returns an empty string when answerInfo is null, but can still return null when the
        // media list deeper down is empty.
        return answerInfo != null ? answerInfo.getMediaUrl() : "";
    }

    public QuestionInfoEntity getQuestionInfo() {
        return questionInfo;
    }

    public String getQuestionText() {
        return questionInfo != null ? questionInfo.getText() : "";
    }

    public String getUrl() {
        return answerInfo != null ? answerInfo.getUrl() : "";
    }

    public boolean isVideo() {
        return answerInfo != null ? answerInfo.isVideo() : false;
    }

    public void setAnswerInfo(AnswerInfoEntity answerInfo) {
        this.answerInfo = answerInfo;
    }

    public void setQuestionInfo(QuestionInfoEntity questionInfo) {
        this.questionInfo = questionInfo;
    }
}
