/*
 * Plain holder of three styling strings: background colour, background opacity and font colour. It
 * has the same fields as AnswerInfoDataQuestionEntity but no combining helper and no Serializable.
 */
package com.bramelix.yingsi.core.bo.question;

public class QuestionBo {
    public String bgColor;

    public String bgOpacity;

    public String fontColor;

    public String getBgColor() {
        return bgColor;
    }

    public String getBgOpacity() {
        return bgOpacity;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgOpacity(String bgOpacity) {
        this.bgOpacity = bgOpacity;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }
}
