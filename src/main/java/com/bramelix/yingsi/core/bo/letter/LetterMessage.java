/*
 * Models one chat letter: its sender and receiver, session, time, type, send status and a
 * LetterContent body. Identity is the pair of sessionId and messageId, since equals and hashCode
 * both use only these two. Two objects with different content but the same pair are therefore
 * equal and hash alike. Type checks turn the numeric type, and for two types the content's own
 * type, into an illegal flag that also picks the title colour.
 */
package com.bramelix.yingsi.core.bo.letter;

import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.weitu666.weitu.R;

import java.io.Serializable;

import javax.annotation.Nullable;

public class LetterMessage implements Serializable {
    public LetterContent content;
    @Nullable
    public Long dbId;
    public int fromUserId;
    public long messageId;
    public String messageServerId;
    /**
     * Preset default text, returned by getNoText until setNoText replaces it.
     */
    public String noText = "未知消息，请升级到新版本查看";
    public String sessionId;
    public boolean showTime = false;
    public int sendStatus = 0;
    public long time;
    public int toUserId;
    public int type;
    public boolean isUserInfoLoading = false;
    public boolean isUserCardInfoLoading = false;

    public LetterMessage() {
    }

    public LetterMessage(int type) {
        this.type = type;
    }

    public LetterMessage(int type, LetterContent letterContent) {
        this.type = type;
        this.content = letterContent;
    }

    /**
     * Uses the same 31-multiplier scheme as java.util.Arrays.hashCode: a null array gives 0 and
     * each null element adds 0. For {null, Long.valueOf(5)} the result is (1*31 + 0)*31 + 5 = 966.
     */
    public static int hash(Object[] objects) {
        if (objects == null) {
            return 0;
        }
        int result = 1;
        for (Object object : objects) {
            result = (result * 31) + (object == null ? 0 : object.hashCode());
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires exactly the same class, so a subclass instance never equals a LetterMessage.
        // TextUtils.equals treats two null sessionIds as equal.
        return (other == null || LetterMessage.class != other.getClass()) ? false : this.messageId == ((LetterMessage) other).messageId && TextUtils.equals(this.sessionId, ((LetterMessage) other).sessionId);
    }

    public LetterContent getContent() {
        return this.content;
    }

    public int getFromUserId() {
        return this.fromUserId;
    }

    public long getMessageId() {
        return this.messageId;
    }

    public String getMessageServerId() {
        return this.messageServerId;
    }

    public String getNoText() {
        return this.noText;
    }

    public int getSendStatus() {
        return this.sendStatus;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public long getTime() {
        return this.time;
    }

    /**
     * Needs App.getContext() to be available. Returns the colour colorFF9509 when isIllegalType is
     * true, otherwise text_333.
     */
    public int getTitleTextColor() {
        return App.getContext().getResources().getColor(isIllegalType() ? R.color.colorFF9509 : R.color.text_333);
    }

    public int getToUserId() {
        return this.toUserId;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal messages always hash alike.
        // Changing one method without the other breaks HashMap and HashSet lookups.
        return hash(new Object[]{this.sessionId, Long.valueOf(this.messageId)});
    }

    public boolean isIllegalType() {
        // 26 and 27 are TYPE_SINGLE_IMAGE_TEXT and TYPE_MULTI_IMAGE_TEXT. For these two the result
        // is whether content.type is 1, so content must be non-null. For any other type, only 101
        // (TYPE_IMAGE_TEXT_VIOLATIONS) gives true. For example, type 26 with content.type 1 gives
        // true, and type 1 gives false.
        int messageType = this.type;
        if (messageType == 26 || messageType == 27) {
            return this.content.type == 1;
        } else {
            return messageType == 101;
        }
    }

    public boolean isVideoMessage() {
        // 3 is TYPE_VIDEO in LetterConstants.
        return this.type == 3;
    }

    public void setContent(LetterContent letterContent) {
        this.content = letterContent;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setMessageServerId(String messageServerId) {
        this.messageServerId = messageServerId;
    }

    public void setNoText(String noText) {
        this.noText = noText;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints an empty string rather than "null" when content is null.
     */
    @Override
    public String toString() {
        return "LetterMessage{sessionId='" + this.sessionId + '\'' + ", messageId='" + this.messageId + '\'' + ", messageServerId='" + this.messageServerId + '\'' + ", type=" + this.type + ", content=" + (this.content == null ? "" : this.content.toString()) + ", fromUserId=" + this.fromUserId + ", toUserId=" + this.toUserId + ", noText='" + this.noText + '\'' + ", time=" + this.time + ", sendStatus=" + this.sendStatus + ", dbId=" + this.dbId + ", showTime=" + this.showTime + '}';
    }
}
