/*
 * Draws a selection marker that is 24dp by default. A white ring is always drawn. When checkedNum
 * holds anything other than UNCHECKED, a filled disc with centered text is drawn under the ring.
 * The two setters only store state and request a redraw, so they can be called in any order.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round check mark on a picker cell: empty when not selected (setCheckedNum(Integer.MIN_VALUE)),
 * filled when selected, showing the item's order in the selection in countable mode and a check
 * mark otherwise.
 */
public class CheckView extends View {

    /**
     * Integer.MIN_VALUE is the not-selected sentinel. Any other int, including 0 and negatives,
     * counts as checked and is drawn.
     */
    public static final int UNCHECKED = Integer.MIN_VALUE;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean countable;
    private int checkedNum = UNCHECKED;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width scales with density and the text size with scaledDensity. The ring
        // therefore follows screen density, and the number also follows the user's font size
        // setting.
        float density = getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.5f * density);
        strokePaint.setColor(Color.WHITE);
        fillPaint.setColor(Color.parseColor("#FF5A5F"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
        invalidate();
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 24dp default unless the parent's spec forces an exact size or caps
        // it smaller. On a screen with density 3 that default is 72 px.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is pulled in by a full stroke width so the ring, which straddles its path,
        // stays inside the view. At 72 px with a 4.5 px stroke the radius is 36 - 4.5 = 31.5.
        float radius = Math.min(cx, cy) - strokePaint.getStrokeWidth();
        if (checkedNum != UNCHECKED) {
            canvas.drawCircle(cx, cy, radius, fillPaint);
            String text = countable ? String.valueOf(checkedNum) : "\u2713";
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down. This centers the glyphs vertically on cy instead of resting them on it.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
        // The ring is drawn last so that it covers the edge of the filled disc.
        canvas.drawCircle(cx, cy, radius, strokePaint);
    }
}
