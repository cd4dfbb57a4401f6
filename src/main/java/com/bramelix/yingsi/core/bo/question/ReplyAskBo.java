/*
 * Reply record that links a question id and question object with its text and at most one media
 * attachment.
 */
package com.bramelix.yingsi.core.bo.question;

public class ReplyAskBo {
    /**
     * Boxed, so it can be null; no accessor here reads or writes it.
     */
    public Long id;
    public long qtrId;
    public QuestionBo question;
    public QuestionMediaBo media;
    public String text;

    public QuestionMediaBo getMedia() {
        return media;
    }

    /**
     * Returns an empty string rather than null when there is no media; otherwise it uses the
     * media's own choice between the video cover and the image key.
     */
    public String getMediaPath() {
        return null != media ? media.getMediaPath() : "";
    }

    public long getQtrId() {
        return qtrId;
    }

    public QuestionBo getQuestion() {
        return question;
    }

    public String getText() {
        return text;
    }

    public void setMedia(QuestionMediaBo media) {
        this.media = media;
    }

    public void setQtrId(long qtrId) {
        this.qtrId = qtrId;
    }

    public void setQuestion(QuestionBo question) {
        this.question = question;
    }

    public void setText(String text) {
        this.text = text;
    }
}
