/*
 * Styles itself entirely in its constructor: a filled, fully rounded background, centred white 10
 * sp text, horizontal padding and a minimum width. The count text is whatever the caller sets.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small red round badge with white text for the unread count on the news tab.
 */
public class NewsUnReadNumberView extends AppCompatTextView {

    /**
     * Only the XML inflation constructor exists, so the badge can be created from layouts but not
     * with a plain context.
     */
    public NewsUnReadNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#EE415A"));
        // A 100 dp radius exceeds half of any small badge's height. Short text therefore shows as
        // a circle and longer text as a pill.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        // The single-argument setTextSize uses sp, so the text follows the user's font scale.
        setTextSize(10);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        // With 4 dp side padding, the 16 dp minimum width keeps a one-digit badge at least 16 dp
        // wide.
        setMinWidth((int) (16 * getResources().getDisplayMetrics().density));
    }
}
