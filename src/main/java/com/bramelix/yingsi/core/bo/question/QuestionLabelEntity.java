/*
 * Serializable value object holding three label styling strings, with value equality over all
 * three, so two labels with the same color, font color and opacity compare equal.
 */
package com.bramelix.yingsi.core.bo.question;

import android.text.TextUtils;

import java.io.Serializable;

public class QuestionLabelEntity implements Serializable {
    public String color;
    public String fontColor;
    public String opacity;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class comparison means a subclass instance is never equal to a plain
        // QuestionLabelEntity, even when all fields match.
        if (o == null || QuestionLabelEntity.class != o.getClass()) {
            return false;
        }
        QuestionLabelEntity other = (QuestionLabelEntity) o;
        // TextUtils.equals treats two null strings as equal, so labels whose fields are all unset
        // match each other.
        if (!TextUtils.equals(color, other.color)) {
            return false;
        }
        if (!TextUtils.equals(opacity, other.opacity)) {
            return false;
        }
        if (!TextUtils.equals(fontColor, other.fontColor)) {
            return false;
        }
        return true;
    }

    public String getColor() {
        return color;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getOpacity() {
        return opacity;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }
}
