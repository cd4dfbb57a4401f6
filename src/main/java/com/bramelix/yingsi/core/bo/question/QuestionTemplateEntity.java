/*
 * Serializable template with an id, two image references and an optional label from which the
 * display color strings are derived.
 */
package com.bramelix.yingsi.core.bo.question;

import java.io.Serializable;

public class QuestionTemplateEntity implements Serializable {
    public int id;
    public String imgLarge;
    public String imgSmall;
    public QuestionLabelEntity label;

    /**
     * Puts the label's opacity in front of its color, so opacity "80" with color "FF0000" gives
     * "80FF0000". Without a label, a fixed six-character default is returned instead.
     */
    public String getBgOpacityColor() {
        if (null != label) {
            return label.getOpacity() + label.getColor();
        }
        return "000000";
    }

    /**
     * Falls back to the fixed default only when the label itself is missing. A label that is
     * present but has a null font color yields null.
     */
    public String getFontColor() {
        if (null != label) {
            return label.getFontColor();
        }
        return "FFFFFF";
    }

    public int getId() {
        return id;
    }

    public String getImgLarge() {
        return imgLarge;
    }

    public String getImgSmall() {
        return imgSmall;
    }

    public QuestionLabelEntity getLabel() {
        return label;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgLarge(String imgLarge) {
        this.imgLarge = imgLarge;
    }

    public void setImgSmall(String imgSmall) {
        this.imgSmall = imgSmall;
    }

    public void setLabel(QuestionLabelEntity label) {
        this.label = label;
    }
}
