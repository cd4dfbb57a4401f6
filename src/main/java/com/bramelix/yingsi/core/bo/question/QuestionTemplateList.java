/*
 * Serializable container grouping the template list with two separate lists of label styles. The
 * accessors hand out and store the list references themselves, so a change made through a returned
 * list is seen by this object.
 */
package com.bramelix.yingsi.core.bo.question;

import java.io.Serializable;
import java.util.List;

public class QuestionTemplateList implements Serializable {
    public List<QuestionTemplateEntity> list;
    public List<QuestionLabelEntity> colorList;
    public List<QuestionLabelEntity> answerColorList;

    public List<QuestionLabelEntity> getAnswerColorList() {
        return answerColorList;
    }

    public List<QuestionLabelEntity> getColorList() {
        return colorList;
    }

    public List<QuestionTemplateEntity> getList() {
        return list;
    }

    public void setAnswerColorList(List<QuestionLabelEntity> answerColorList) {
        this.answerColorList = answerColorList;
    }

    public void setColorList(List<QuestionLabelEntity> colorList) {
        this.colorList = colorList;
    }

    public void setList(List<QuestionTemplateEntity> list) {
        this.list = list;
    }
}
