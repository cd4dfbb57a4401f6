/*
 * Adds a folding step on top of RichTextView.showText. The styled text is built first. If it is
 * foldable and longer than FOLD_LENGTH, it is cut or kept whole and followed by a colored,
 * clickable toggle word. Tapping the toggle flips takeUp, tells the listener and rebuilds the text
 * through showText, so the state lives in the view until the next setText call.
 */
package com.bramelix.yingsi.ui.widget.spantextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import unnamed.LinkClickSpan;
import unnamed.LinkMovementHelper;

/**
 * RichTextView whose long text can be folded: a foldable text longer than FOLD_LENGTH characters
 * shows its start with "…全文" until tapped, then the whole text with "收起". The take-up state is 0
 * while folded and 1 while opened; each change is reported to the OnFlexibleClickListener so the
 * caller can keep it for the next bind.
 */
public class FlexibleRichTextView extends RichTextView {

    public static final int FOLD_LENGTH = 100;
    public static final String OPEN_TEXT = "全文";
    public static final String FOLD_TEXT = "收起";

    public boolean foldable = false;
    public int takeUp = 0;
    public OnFlexibleClickListener onFlexibleClickListener;

    public FlexibleRichTextView(Context context) {
        this(context, null);
    }

    public FlexibleRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the values; showText must be called afterwards to display them.
     */
    public void setText(CharSequence text, boolean foldable, int takeUp) {
        setContentText(text);
        this.foldable = foldable;
        this.takeUp = takeUp;
    }

    public void setOnFlexibleClickListener(OnFlexibleClickListener listener) {
        onFlexibleClickListener = listener;
    }

    @Override
    public void showText() {
        SpannableStringBuilder styled = buildStyledText(contentText);
        // buildStyledText only adds spans, so this length equals the content length: 100
        // characters show whole, while 101 are cut to 100 followed by "…".
        if (!foldable || styled.length() <= FOLD_LENGTH) {
            setText(styled);
            return;
        }
        SpannableStringBuilder shown;
        String toggle;
        if (takeUp == 0) {
            shown = new SpannableStringBuilder(styled.subSequence(0, FOLD_LENGTH)).append("…");
            toggle = OPEN_TEXT;
        } else {
            // styled is a new builder from buildStyledText, so appending to it leaves contentText
            // unchanged.
            shown = styled.append(" ");
            toggle = FOLD_TEXT;
        }
        int start = shown.length();
        shown.append(toggle);
        shown.setSpan(new ForegroundColorSpan(Color.parseColor("#415CE7")), start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shown.setSpan(new LinkClickSpan() {
            @Override
            public void onClick(View widget) {
                takeUp = takeUp == 0 ? 1 : 0;
                if (onFlexibleClickListener != null) {
                    onFlexibleClickListener.onTakeUpChanged(takeUp);
                }
                showText();
            }
        }, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sets LinkMovementHelper only when no movement method is set yet, so one chosen by the
        // caller stays.
        if (getMovementMethod() == null) {
            setMovementMethod(LinkMovementHelper.getInstance());
        }
        setText(shown);
    }

    /**
     * Told when the text is opened (1) or folded (0). Implementations override either method;
     * onTakeUpChanged calls onClick by default.
     */
    public interface OnFlexibleClickListener {

        /**
         * Forwards to onClick, so an implementation that overrides only onClick still gets each
         * change.
         */
        default void onTakeUpChanged(int takeUp) {
            onClick(takeUp);
        }

        default void onClick(int takeUp) {
        }
    }
}
