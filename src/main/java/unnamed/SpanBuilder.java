/*
 * Builds styled text on a SpannableStringBuilder seeded from a string. Callers find substrings as
 * Range offsets with findRange or findAllRanges and then attach size, colour, style, superscript,
 * click or inline-image spans at those offsets. Lookups always search the text field, while spans
 * and replacements act on builder, and text is never updated, so after replaceRange changes
 * lengths, new lookups give offsets into the old string. Every span uses flags, and
 * WeakDrawableSpan draws images centred on the line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SpanBuilder {
    public SpannableStringBuilder builder;
    /**
     * With exclusive-exclusive spans, text inserted exactly at a span's start or end is not
     * covered by it. The field is public, so callers can change it before adding spans.
     */
    public int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
    public String text;

    /**
     * False if either range is null; otherwise true only when start, end and text all match, and
     * TextUtils.equals treats two null texts as equal.
     */
    public static boolean isSameRange(Range range1, Range range2) {
        return range1 != null
                && range2 != null
                && Range.getStart(range1) == Range.getStart(range2)
                && Range.getEnd(range1) == Range.getEnd(range2)
                && TextUtils.equals(Range.getText(range1), Range.getText(range2));
    }

    public SpanBuilder(String paramString) {
        this.text = paramString;
        this.builder = new SpannableStringBuilder(paramString);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: density 2 and value 14.3 give
     * 28.6 + 0.5 = 29.1, so 29.
     */
    public int dipToPx(float value) {
        return (int) (0.5f + AppUtils.getResources2().getDisplayMetrics().density * value);
    }

    public int spToPx(int value) {
        // The value goes through AppUtils.getColor2, and setForegroundColor passes its color
        // argument through here.
        return AppUtils.getColor2(value);
    }

    public String getText() {
        return this.text;
    }

    /**
     * Only the first match counts, and null or empty text or target gives null: in "a-b-a", target
     * "a" gives start 0, end 1.
     */
    public Range findRange(String target) {
        if (TextUtils.isEmpty(this.text) || TextUtils.isEmpty(target)) return null;
        if (this.text.contains(target)) {
            int start = this.text.indexOf(target);
            return new Range(target, start, start + target.length());
        }
        return null;
    }

    /**
     * size is in dp and becomes pixels through dipToPx, the unit AbsoluteSizeSpan(int) expects.
     */
    public void setAbsoluteSize(float size, int start, int end) {
        AbsoluteSizeSpan localAbsoluteSizeSpan = new AbsoluteSizeSpan(dipToPx(size));
        this.builder.setSpan(localAbsoluteSizeSpan, start, end, this.flags);
    }

    public void setAbsoluteSize(float size, Range paramRange) {
        if (paramRange == null)
            return;
        setAbsoluteSize(size, Range.getStart(paramRange), Range.getEnd(paramRange));
    }

    public void setSuperscript(int start, int end) {
        SuperscriptSpan localSuperscriptSpan = new SuperscriptSpan();
        this.builder.setSpan(localSuperscriptSpan, start, end, this.flags);
    }

    public void setForegroundColor(int color, int start, int end) {
        ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(spToPx(color));
        this.builder.setSpan(localForegroundColorSpan, start, end, this.flags);
    }

    /**
     * A null drawable adds nothing. The bounds are set to the minimum size at the origin, which is
     * what WeakDrawableSpan.getSize and draw then measure.
     */
    public void setDrawable(int start, int end, Drawable drawable) {
        if (drawable == null)
            return;
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.builder.setSpan(new WeakDrawableSpan(drawable), start, end, this.flags);
    }

    /**
     * Changes builder only; text keeps the original string, so Ranges found later still carry
     * pre-replacement offsets.
     */
    public final void replaceRange(int start, int end, CharSequence chars) {
        if (this.builder == null || chars == null)
            return;
        this.builder.replace(start, end, chars);
    }

    /**
     * Colours only the first occurrence of target; use findAllRanges with the Range overload to
     * colour every one.
     */
    public void setForegroundColor(int color, String target) {
        Range range = findRange(target);
        if (range == null)
            return;
        setForegroundColor(color, Range.getStart(range), Range.getEnd(range));
    }

    public void setForegroundColor(int color, Range range) {
        if (range == null)
            return;
        setForegroundColor(color, Range.getStart(range), Range.getEnd(range));
    }

    public void setDrawable(String paramString, Drawable paramDrawable) {
        if (TextUtils.isEmpty(paramString))
            return;
        Range range = findRange(paramString);
        if (range == null)
            return;
        setDrawable(Range.getStart(range), Range.getEnd(range), paramDrawable);
    }

    public void setClickableSpan(String paramString, ClickableSpan paramClickableSpan) {
        Range range = findRange(paramString);
        if (range == null)
            return;
        this.builder.setSpan(paramClickableSpan, Range.getStart(range), Range.getEnd(range), this.flags);
    }

    /**
     * Writes the range's own stored text over its offsets in builder; a range with null or empty
     * text is skipped.
     */
    public void replaceRange(Range range) {
        if (range == null || TextUtils.isEmpty(range.getText()))
            return;
        replaceRange(range, range.getText());
    }

    public void setClickableSpan(Range paramRange, ClickableSpan paramClickableSpan) {
        if (paramRange == null)
            return;
        this.builder.setSpan(paramClickableSpan, Range.getStart(paramRange), Range.getEnd(paramRange), this.flags);
    }

    public final void replaceRange(Range range, CharSequence chars) {
        if (range == null || chars == null)
            return;
        replaceRange(range.getStart(), range.getEnd(), chars);
    }

    public SpannableStringBuilder getBuilder() {
        return this.builder;
    }

    /**
     * Steps one character past each match start, so overlapping matches count: "aa" in "aaa" gives
     * starts 0 and 1. With no match the list is empty, not null.
     */
    public List<Range> findAllRanges(String paramString) {
        List<Range> localArrayList = new ArrayList<>();
        if (TextUtils.isEmpty(paramString) || !this.text.contains(paramString))
            return localArrayList;
        int i = this.text.indexOf(paramString);
        Range range = new Range(paramString, i, paramString.length() + i);
        for (; ; ) {
            localArrayList.add(range);
            i = this.text.indexOf(paramString, 1 + i);
            if (i == -1)
                break;
            range = new Range(paramString, i, paramString.length() + i);
        }
        return localArrayList;
    }

    /**
     * paramInt1 is a Typeface style such as Typeface.BOLD, applied from paramInt2 to paramInt3.
     */
    public void setStyle(int paramInt1, int paramInt2, int paramInt3) {
        StyleSpan localStyleSpan = new StyleSpan(paramInt1);
        this.builder.setSpan(localStyleSpan, paramInt2, paramInt3, this.flags);
    }

    public void setStyle(int style, String target) {
        Range range = findRange(target);
        if (range == null)
            return;
        setStyle(style, Range.getStart(range), Range.getEnd(range));
    }

    public void setStyle(int style, Range range) {
        if (range == null)
            return;
        setStyle(style, Range.getStart(range), Range.getEnd(range));
    }

    /**
     * Removes every span of any type that intersects the range, including spans not added through
     * this class.
     */
    public void clearRange(Range range) {
        if (range == null)
            return;
        for (Object span : this.builder.getSpans(Range.getStart(range), Range.getEnd(range), Object.class))
            this.builder.removeSpan(span);
    }

    public static class WeakDrawableSpan extends ImageSpan {
        /**
         * Holds the drawable from getDrawable; resolveDrawable refills it whenever it is null or
         * has been cleared.
         */
        public WeakReference<Drawable> drawableRef;

        public WeakDrawableSpan(@NonNull Drawable drawable) {
            super(drawable);
        }

        public final Drawable resolveDrawable() {
            Drawable drawable = this.drawableRef != null ? this.drawableRef.get() : null;
            if (drawable == null) {
                drawable = getDrawable();
                this.drawableRef = new WeakReference<>(drawable);
            }
            return drawable;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int baseLine, int bottom, Paint paint) {
            Drawable drawable = this.resolveDrawable();
            canvas.save();
            Paint.FontMetricsInt localFontMetricsInt = paint.getFontMetricsInt();
            // centre the drawable vertically on the text line
            int i = localFontMetricsInt.descent - (localFontMetricsInt.descent - localFontMetricsInt.ascent) / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
            // With ascent -20, descent 4 and a drawable 10 high, i = 4 - 12 - 5 = -13, so the
            // image spans baseline-13 to baseline-3 around the text's middle at baseline-8.
            canvas.translate(x, baseLine + i);
            drawable.draw(canvas);
            // Undoes the translate so that later drawing on the canvas is not offset.
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable localDrawable = getDrawable();
            Rect localRect = localDrawable.getBounds();
            // Widens the line metrics so they fit the centred image: the same example sets ascent
            // and top to -13 and descent and bottom to -3.
            if (fm != null) {
                Paint.FontMetricsInt localFontMetricsInt = paint.getFontMetricsInt();
                int i = localFontMetricsInt.descent;
                int j = localFontMetricsInt.ascent;
                int k = localRect.bottom - localRect.top;
                fm.ascent = ((i - j) / 2 + j) - k / 2;
                fm.top = fm.ascent;
                fm.bottom = k / 2 + ((i - j) / 2 + j);
                fm.descent = fm.bottom;
            }
            // Uses bounds.right as the advance width, which equals the width when the bounds start
            // at 0, as setDrawable sets them.
            return localRect.right;
        }
    }

    /**
     * A plain holder for a matched string; as built by findRange, start is inclusive and end
     * exclusive. The static getters read the same fields as the instance ones.
     */
    public static class Range {
        public int end;
        public int start;
        public String text;

        public Range() {
        }

        public Range(String text, int start, int end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }

        public static int getStart(Range range) {
            return range.start;
        }

        public static int getEnd(Range range) {
            return range.end;
        }

        public static String getText(Range range) {
            return range.text;
        }

        public int getEnd() {
            return this.end;
        }

        public int getStart() {
            return this.start;
        }

        public String getText() {
            return this.text;
        }
    }
}
