/*
 * Carries a letter message and its image upload progress, 0 to 100; the constructor stores any int
 * without checking that range.
 */
package com.bramelix.yingsi.core.events.letter;

import com.bramelix.yingsi.core.bo.letter.LetterMessage;

/**
 * 私信图片上传进度（0-100）
 */
public class LetterMessageImageUploadProgressChange {
    public final LetterMessage letterMessage;
    public final int progress;

    public LetterMessageImageUploadProgressChange(LetterMessage letterMessage, int progress) {
        this.letterMessage = letterMessage;
        this.progress = progress;
    }
}
