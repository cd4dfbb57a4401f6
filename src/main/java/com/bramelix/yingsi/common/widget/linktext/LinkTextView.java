/*
 * Turns a plain string into text whose http and https addresses become MyURLSpan spans, and hands
 * every touch on the view to a TouchHandler. setContent does all of this: two regex passes add
 * links, each default URLSpan is swapped for a MyURLSpan over the same range, and then the touch
 * listener is installed. The constructors only pass their arguments through, so links appear only
 * after setContent is called.
 */
package com.bramelix.yingsi.common.widget.linktext;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Pattern;

import unnamed.TouchHandler;

public class LinkTextView extends AppCompatTextView {
    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(final String content) {
        // The text is set first so that the span copy below starts from the text the view actually
        // stores.
        setText(content);
        SpannableString spanText = SpannableString.valueOf(getText());
        Linkify.addLinks(spanText, Pattern.compile("http://[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]"), "http://");
        Linkify.addLinks(spanText, Pattern.compile("https://[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]"), "https://");

        URLSpan[] spans = spanText.getSpans(0, spanText.length(), URLSpan.class);

        // Replace the default URL spans with MyURLSpan
        for (URLSpan oldSpan : spans) {
            MyURLSpan myUrlSpan = new MyURLSpan(oldSpan.getURL());
            // Start and end are read before removeSpan, because a removed span no longer reports a
            // position.
            int start = spanText.getSpanStart(oldSpan);
            int end = spanText.getSpanEnd(oldSpan);
            try {
                spanText.removeSpan(oldSpan);
            } catch (Exception e) {
            }
            spanText.setSpan(myUrlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The spanned copy replaces the plain text, so links appear only from this point on.
        setText(spanText);

        setClickable(false);

        setOnTouchListener(onTouchListener);
    }

    /**
     * One TouchHandler is created with this listener and used for every touch, so any state it
     * keeps lasts as long as the view.
     */
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        public TouchHandler touchHandler = new TouchHandler();

        @Override
        public boolean onTouch(View v, final MotionEvent event) {
            return touchHandler.onTouch(v, event);
        }
    };
}
