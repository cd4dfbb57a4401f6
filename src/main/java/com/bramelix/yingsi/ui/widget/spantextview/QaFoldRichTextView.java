/*
 * Adapts a one-method listener to FlexibleRichTextView's interface, so callers get each new takeUp
 * value through onFlexibleClick.
 */
package com.bramelix.yingsi.ui.widget.spantextview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * FlexibleRichTextView for answers in the question list, whose listener is told of each fold
 * change through onFlexibleClick.
 */
public class QaFoldRichTextView extends FlexibleRichTextView {

    public QaFoldRichTextView(Context context) {
        this(context, null);
    }

    public QaFoldRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFlexibleClickListener(final OnFlexibleClickListener listener) {
        // The wrapper replaces any earlier listener; a null listener still installs the wrapper,
        // which then reports nothing.
        setOnFlexibleClickListener(new FlexibleRichTextView.OnFlexibleClickListener() {
            @Override
            public void onTakeUpChanged(int takeUp) {
                if (listener != null) {
                    listener.onFlexibleClick(takeUp);
                }
            }
        });
    }

    public interface OnFlexibleClickListener {
        void onFlexibleClick(int takeUp);
    }
}
