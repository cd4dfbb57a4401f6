/*
 * Serializable data for previewing a reply to an asked question: the question id and text, a file
 * type and path, a label object and a top margin value.
 */
package com.bramelix.yingsi.core.bo.question;

import java.io.Serializable;

public class PreviewReplyAskData implements Serializable {
    public long qtrId;
    public String askText;
    public int fileType;
    public String filePath;
    public QuestionLabelEntity askLabel;
    /**
     * Starts at -1 rather than 0 until setDefaultMarginTop is called; the getter and setter drop
     * the m prefix used on the field.
     */
    public int mDefaultMarginTop = -1;

    public QuestionLabelEntity getAskLabel() {
        return askLabel;
    }

    public String getAskText() {
        return askText;
    }

    public int getDefaultMarginTop() {
        return mDefaultMarginTop;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public long getQtrId() {
        return qtrId;
    }

    public void setAskLabel(QuestionLabelEntity askLabel) {
        this.askLabel = askLabel;
    }

    public void setAskText(String askText) {
        this.askText = askText;
    }

    public void setDefaultMarginTop(int defaultMarginTop) {
        mDefaultMarginTop = defaultMarginTop;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setQtrId(long qtrId) {
        this.qtrId = qtrId;
    }
}
