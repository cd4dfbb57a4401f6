/*
 * Serializable local letter session that combines server data with local-only flags such as
 * isUserInfoLoading.
 */
package com.bramelix.yingsi.core.bo.letter;

import java.io.Serializable;

/**
 * 私信会话
 */
public class LetterSession implements Serializable {
    /**
     * Text key of the session; the other party's uId is held separately, as an int.
     */
    public String sessionId;
    /**
     * 对方 uId
     */
    public int sessionUid;
    public int unreadCount;
    /**
     * 最后一条消息时间（毫秒）
     */
    public long lastTime;
    /**
     * 最后一条消息内容
     */
    public String letterContent;
    public boolean isDelete;
    /**
     * 对方用户信息是否正在加载（仅本地）
     */
    public boolean isUserInfoLoading;
}
