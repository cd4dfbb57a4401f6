/*
 * Carries the single letter message to be deleted; the final field fixes it when the event is
 * built.
 */
package com.bramelix.yingsi.core.events.letter;

import com.bramelix.yingsi.core.bo.letter.LetterMessage;

/**
 * 删除一条私信
 */
public class DeleteLetterMessageEvent {
    public final LetterMessage letterMessage;

    public DeleteLetterMessageEvent(LetterMessage letterMessage) {
        this.letterMessage = letterMessage;
    }
}
