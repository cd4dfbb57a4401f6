/*
 * One answer record: ids, text, type, a first-time value and a nested data object that carries the
 * media and styling. The media and colour getters delegate to data, so callers have a single entry
 * point, and each returns a fallback when data is null.
 */
package com.bramelix.yingsi.core.bo.question;

import java.io.Serializable;

public class AnswerInfoEntity implements Serializable {

    public String text;
    public int type;
    public int uIdAnswer;
    public long firstTime;
    public long qtrId;
    public long asrId;
    public AnswerInfoDataEntity data;

    /**
     * Returns null when data is null, and also when data has no media.
     */
    public AnswerInfoDataMediaEntity getAnswerInfoDataMediaEntity() {

        return data != null ? data.getAnswerInfoDataMediaEntity() : null;

    }

    public long getAsrId() {
        return asrId;
    }


    /**
     * Returns an empty string when data is null; otherwise it returns what AnswerInfoDataEntity
     * gives, which is also empty when its question part is missing.
     */
    public String getBgOpacityColor() {

        if (data != null) {
            return data.getBgOpacityColor();
        }

        return "";
    }

    public AnswerInfoDataEntity getData() {
        return data;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public String getFontColor() {

        if (data != null) {
            return data.getFontColor();
        }

        return "";

    }

    public String getMediaUrl() {

        // The fallback differs by layer: a missing data object gives an empty string here, while
        // missing media inside data gives null, so callers may see either.
        return data != null ? data.getMediaUrl() : "";

    }

    public long getQtrId() {
        return qtrId;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        // Same mixed fallback as getMediaUrl: an empty string when data is null, and null when
        // data has no media.
        return data != null ? data.getUrl() : "";
    }

    public int getuIdAnswer() {
        return uIdAnswer;
    }

    public boolean isVideo() {

        // Returns false when data is null; otherwise the first media item decides.
        return data != null ? data.isVideo() : false;

    }

    public void setAsrId(long asrId) {
        this.asrId = asrId;
    }

    public void setData(AnswerInfoDataEntity data) {
        this.data = data;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public void setQtrId(long qtrId) {
        this.qtrId = qtrId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setuIdAnswer(int uIdAnswer) {
        this.uIdAnswer = uIdAnswer;
    }
}
