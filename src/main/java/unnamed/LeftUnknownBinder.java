/*
 * Keeps the other side's text row and its long-press view, but shows only noText and ignores any
 * content the message carries.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.core.bo.letter.LetterMessage;

/**
 * Message of the other side whose type this version can't show: its fallback text (noText).
 */
public class LeftUnknownBinder extends LeftTextBinder {

    @Override
    public void bindContent(@NonNull ViewHolder holder, @NonNull LetterMessage data) {
        holder.text.setText(data.noText);
        holder.text.setLetterMessage(data);
    }
}
