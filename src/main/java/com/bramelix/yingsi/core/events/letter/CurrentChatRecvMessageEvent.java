/*
 * Carries the list of letter messages that arrived for the open chat; the constructor keeps the
 * caller's list itself.
 */
package com.bramelix.yingsi.core.events.letter;

import com.bramelix.yingsi.core.bo.letter.LetterMessage;

import java.util.List;

/**
 * 当前会话收到新消息
 */
public class CurrentChatRecvMessageEvent {
    public final List<LetterMessage> letterMessageList;

    public CurrentChatRecvMessageEvent(List<LetterMessage> letterMessageList) {
        this.letterMessageList = letterMessageList;
    }
}
