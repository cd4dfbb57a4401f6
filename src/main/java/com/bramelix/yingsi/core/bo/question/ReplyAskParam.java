/*
 * Reply payload carrying the question id, the text, the question object and a list of media
 * attachments, unlike ReplyAskBo, which holds a single media item.
 */
package com.bramelix.yingsi.core.bo.question;

import java.util.List;

public class ReplyAskParam {
    public long qtrId;
    public List<QuestionMediaBo> media;//附件
    public String text;
    public QuestionBo question;

    public List<QuestionMediaBo> getMedia() {
        return media;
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

    /**
     * Stores the given list reference as it is, and a null list stays null.
     */
    public void setMedia(List<QuestionMediaBo> media) {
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
