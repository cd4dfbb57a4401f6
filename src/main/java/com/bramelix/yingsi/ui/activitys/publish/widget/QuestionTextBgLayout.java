/*
 * Draws a filled, rounded rectangle with an 11 dp corner radius behind its children, sized to the
 * whole layout. onSizeChanged resizes the rectangle, and setBgColor repaints it in a new colour.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QuestionTextBgLayout extends FrameLayout {

    public RectF mRect;
    public Paint mPaint;
    public int mCornerRadius;

    public QuestionTextBgLayout(@NonNull Context context) {
        this(context, null);
    }

    public QuestionTextBgLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mRect = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#99E8FF21"));
        mCornerRadius = (int) (11 * getResources().getDisplayMetrics().density);

        // A FrameLayout skips onDraw by default; clearing this flag lets the rounded background
        // draw.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn in onDraw, which a ViewGroup runs before drawing its children, so the rectangle
        // sits beneath them.
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds follow every size change, so the background keeps spanning the full view.
        mRect.set(0, 0, w, h);
    }

    public void setBgColor(@ColorInt int color){
        mPaint.setColor(color);
        invalidate();
    }
}
