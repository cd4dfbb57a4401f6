/*
 * Serializable pairing of the question record returned after asking and its template info; both
 * are plain references with getters and setters and may be null.
 */
package com.bramelix.yingsi.core.bo.question;

import java.io.Serializable;

public class AskQuestionResult implements Serializable {

    public QuestionInfoEntity questionInfo;
    public QuestionTemplateEntity tplInfo;

    public QuestionInfoEntity getQuestionInfo() {
        return questionInfo;
    }

    public QuestionTemplateEntity getTplInfo() {
        return tplInfo;
    }

    public void setQuestionInfo(QuestionInfoEntity questionInfo) {
        this.questionInfo = questionInfo;
    }

    public void setTplInfo(QuestionTemplateEntity tplInfo) {
        this.tplInfo = tplInfo;
    }
}
