/*
 * Carries one face score result: a name, a numeric score, a comment and three image addresses,
 * with two helpers that turn the score and the comment into display text.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;
import java.util.Locale;

/**
 * 颜值信息
 */
public class FaceEntity implements Serializable {
    public String name;
    /**
     * Only setScore changes it after parsing; getScoreTextStr formats it for display.
     */
    public float score;
    public String comment;
    /**
     * 颜值对应的明星图
     */
    public String image;
    /**
     * 检测用的照片
     */
    public String detectImage;
    /**
     * 颜值称号图标
     */
    public String faceTitleUrl;

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public String getComment() {
        return comment;
    }

    public String getImage() {
        return image;
    }

    public String getDetectImage() {
        return detectImage;
    }

    public String getFaceTitleUrl() {
        return faceTitleUrl;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * The score with one decimal, e.g. "8.5".
     */
    public String getScoreTextStr() {
        // Rounds to one decimal in the device locale, so 8.46 gives "8.5", and a locale with a
        // decimal comma gives "8,5".
        return String.format(Locale.getDefault(), "%.1f", score);
    }

    /**
     * The comment, or "" when there is none.
     */
    public String getCommentStr() {
        return comment == null ? "" : comment;
    }
}
