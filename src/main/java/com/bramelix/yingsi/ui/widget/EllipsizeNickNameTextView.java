/*
 * Before each draw, cuts text that runs past the end of the layout's first visible line and ends
 * it with an ellipsis character.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

public class EllipsizeNickNameTextView extends NickNameTextView {
    public EllipsizeNickNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CharSequence textStr = getText();
        int visibleLength = getLayout().getLineVisibleEnd(0);
        int length = textStr.length();
        if (length > visibleLength) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Keeps one character fewer than the visible count to make room for the ellipsis: 20
            // characters with 12 visible become 11 plus the ellipsis, 12 in all.
            builder.append(textStr.subSequence(0, visibleLength - 1)).append("…");
            setText(builder);
        }
        super.onDraw(canvas);
    }
}
