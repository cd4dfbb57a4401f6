/*
 * Serializable question styling that holds a background colour, its opacity and a font colour;
 * getBgOpacityColor joins the opacity in front of the colour.
 */
package com.bramelix.yingsi.core.bo.question;

import java.io.Serializable;

public class AnswerInfoDataQuestionEntity implements Serializable{

    public String bgColor;
    public String bgOpacity;
    public String fontColor;

    public String getBgColor() {
        return bgColor;
    }

    public String getBgOpacity() {
        return bgOpacity;
    }

    /**
     * Plain string concatenation with the opacity first; a null part becomes the text "null" in
     * the result.
     */
    public String getBgOpacityColor(){
        return bgOpacity + bgColor;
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
