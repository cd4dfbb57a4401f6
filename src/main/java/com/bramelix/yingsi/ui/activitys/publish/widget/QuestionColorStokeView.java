/*
 * Draws a centred disc filled with one colour and, around it, a ring in the same colour. The disc
 * is inset from the shorter side by a 4 dp gap, and the ring is a 2 dp stroke at that side's edge.
 * Both paints are built once at construction, and setQuestionBgColor recolours them together.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 问题背景描边图案
 * 
 */
public class QuestionColorStokeView extends View{
    
    public Paint mStokePaint;
    public Paint mCirclePaint;
    
    public int mInnerCirclePadding;

    public QuestionColorStokeView(Context context) {
        this(context, null);
    }

    public QuestionColorStokeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    /**
     * Multiplies dp by the display density and truncates; at density 2.75, 4 dp becomes 11 px.
     */
    private int dip2px(Context context, int dip){
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * dip);
    }
    
    private void initViews(){
        mInnerCirclePadding = dip2px(getContext(), 4);
        mStokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStokePaint.setStrokeWidth(dip2px(getContext(), 2));
        mStokePaint.setStyle(Paint.Style.STROKE);
        mStokePaint.setColor(Color.parseColor("#F9FF00"));
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(Color.parseColor("#F9FF00"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        
        final int centerX = width / 2;
        final int centerY = height / 2;
        
        final int destWidth = Math.min(width, height);
        
        // The radius is half the shorter side minus the gap; a 100×80 view with an 8 px gap gets a
        // disc of radius 32 centred at (50, 40).
        final int innerRadius = (destWidth / 2) - mInnerCirclePadding;
        canvas.drawCircle(centerX, centerY, innerRadius, mCirclePaint);
        
        final float strokeWidth = mStokePaint.getStrokeWidth();
        // A stroke is centred on its path, so the radius is pulled in by half the stroke width to
        // keep the ring inside the view; with a shorter side of 80 and a 4 px stroke the ring runs
        // at radius 38.
        final int stokeRadius = (int) ((destWidth / 2) - (strokeWidth / 2.0f));
        canvas.drawCircle(centerX, centerY, stokeRadius, mStokePaint);
    }
    
    
    /**
     * Both paints take the same colour, so the disc and the ring match after this call.
     */
    public void setQuestionBgColor(int color){
        mCirclePaint.setColor(color);
        mStokePaint.setColor(color);
        invalidate();
    }
}
