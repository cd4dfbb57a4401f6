/*
 * Carries a letter message together with its new send status; the status is a bare int, and no
 * values for it are defined here.
 */
package com.bramelix.yingsi.core.events.letter;

import com.bramelix.yingsi.core.bo.letter.LetterMessage;

/**
 * 私信发送状态变化
 */
public class LetterMessageSendStatusChangeEvent {
    public final LetterMessage letterMessage;
    public final int newStatus;

    public LetterMessageSendStatusChangeEvent(LetterMessage letterMessage, int newStatus) {
        this.letterMessage = letterMessage;
        this.newStatus = newStatus;
    }
}
