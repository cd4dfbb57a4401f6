/*
 * Carries the one letter message to send again, as a reference fixed when the event is
 * constructed.
 */
package com.bramelix.yingsi.core.events.letter;

import com.bramelix.yingsi.core.bo.letter.LetterMessage;

/**
 * 重发一条私信
 */
public class LetterResendMessageEvent {
    public final LetterMessage letterMessage;

    public LetterResendMessageEvent(LetterMessage letterMessage) {
        this.letterMessage = letterMessage;
    }
}
