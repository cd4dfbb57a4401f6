/*
 * Draws one horizontal dashed line across the view's vertical middle, using a paint set up once in
 * the constructor.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class TaskDashDividerView extends View {

    public Paint mPaint;

    public TaskDashDividerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        float width = 4 * getResources().getDisplayMetrics().density;
        float sp = 8 * getResources().getDisplayMetrics().density;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Dashes of 4dp separated by 8dp gaps; at density 2 that is 8px on and 16px off, with a
        // 2px stroke.
        mPaint.setPathEffect(new DashPathEffect(new float[]{width, sp}, 0));
        mPaint.setColor(Color.parseColor("#d0d0d0"));
        mPaint.setStrokeWidth(1 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Endpoints are inset by half the stroke width so the round caps, which extend that far
        // past each end, stay inside the view.
        canvas.drawLine(mPaint.getStrokeWidth() / 2.0f, getHeight() / 2, getWidth() - mPaint.getStrokeWidth() / 2.0f, getHeight() / 2, mPaint);
    }
}
