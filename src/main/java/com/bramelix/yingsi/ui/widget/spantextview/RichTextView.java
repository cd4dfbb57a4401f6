/*
 * Turns contentText into a SpannableStringBuilder by running each TopicConfigBase style's regex
 * over it and putting color, typeface and click spans on every match. Styles run in the order they
 * were added, all on the same builder, so on overlapping text the later styles' spans stack over
 * the earlier ones. showText displays the result; FlexibleRichTextView reuses buildStyledText and
 * then cuts its result.
 */
package com.bramelix.yingsi.ui.widget.spantextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LinkClickSpan;
import unnamed.LinkMovementHelper;
import unnamed.RegexTokenizer;
import unnamed.SpanBuilder;
import unnamed.TopicConfigBase;

/**
 * TextView that highlights parts of its content text: each added style (links, hashtags,
 * mentions, a user's name) colors its matches and, when clickable, reports a tap on one to the
 * tag listener with the style's type and the matched text. Set the content and styles, then call
 * showText.
 */
public class RichTextView extends AppCompatTextView {

    /**
     * addRichTextStyle keeps this list free of duplicates, as judged by the style's equals.
     */
    public final List<TopicConfigBase> styles = new ArrayList<>();
    public CharSequence contentText = "";
    public RegexTokenizer.OnItemClickListener tagClickListener;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRichTextStyle(TopicConfigBase style) {
        if (style != null && !styles.contains(style)) {
            styles.add(style);
        }
    }

    public void removeAllIPovideStyleData() {
        styles.clear();
    }

    public void setContentText(CharSequence text) {
        contentText = text == null ? "" : text;
    }

    /**
     * Uses the spans already built on the text when there are some.
     */
    public void setContentText(CharSequence text, SpanBuilder spans) {
        setContentText(spans != null ? spans.getBuilder() : text);
    }

    public void setOnTagContentClickListenter(RegexTokenizer.OnItemClickListener listener) {
        tagClickListener = listener;
    }

    public void setLinkTouchMovementMethod(MovementMethod movementMethod) {
        setMovementMethod(movementMethod);
    }

    public void showText() {
        setText(buildStyledText(contentText));
    }

    /**
     * A copy of text with every enabled style applied.
     */
    public SpannableStringBuilder buildStyledText(CharSequence text) {
        // Spans already on the content are copied in, and the styles add theirs on the copy, so
        // contentText is left unchanged.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        boolean clickable = false;
        for (TopicConfigBase style : styles) {
            String regex = style.getRegex();
            if (!style.isEnabled() || TextUtils.isEmpty(regex)) {
                continue;
            }
            // The pattern is compiled on every call; a malformed regex throws
            // PatternSyntaxException here.
            Matcher matcher = Pattern.compile(regex).matcher(builder);
            while (matcher.find()) {
                // Empty matches are skipped, since a span over zero characters shows nothing.
                if (matcher.end() > matcher.start()) {
                    applyStyle(builder, style, matcher.start(), matcher.end());
                    clickable |= style.isClickable();
                }
                // Single mode stops after the first match, even when that match was empty.
                if (style.isSingleMode()) {
                    break;
                }
            }
        }
        // Set only once a clickable span was placed, and only when no method is set, so a caller's
        // movement method stays.
        if (clickable && getMovementMethod() == null) {
            setMovementMethod(LinkMovementHelper.getInstance());
        }
        return builder;
    }

    private void applyStyle(SpannableStringBuilder builder, final TopicConfigBase style, int start, int end) {
        if (style.getTextColor() != 0) {
            // getTextColor is a color resource id resolved against the view's context; 0 means no
            // color span is added.
            int color = ContextCompat.getColor(getContext(), style.getTextColor());
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style.getStyle() != android.graphics.Typeface.NORMAL) {
            builder.setSpan(new StyleSpan(style.getStyle()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style.isClickable()) {
            // The matched text is copied when the span is made, so the click reports it even after
            // the builder changes.
            final String matched = builder.subSequence(start, end).toString();
            builder.setSpan(new LinkClickSpan() {
                @Override
                public void onClick(View widget) {
                    if (tagClickListener != null) {
                        tagClickListener.onClick(style.getType(), matched);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
