/*
 * Circular upload-progress overlay for an image message. onDraw paints a filled background circle,
 * a thin outline ring, and a pie slice starting at the top whose sweep is myProgress out of
 * getMax(). setLetterMessage seeds the progress from ImageUploadTask for an image message that is
 * still sending, and hides the view otherwise. While the view is attached, EventBus events for the
 * same message advance the progress and hide the view at 100 or once the status leaves sending.
 * onSizeChanged creates the paints and the arc rectangle, so drawing relies on a size change
 * having happened first.
 */
package com.bramelix.yingsi.ui.activitys.letter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.events.letter.LetterMessageImageUploadProgressChange;
import com.bramelix.yingsi.core.events.letter.LetterMessageSendStatusChangeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.ImageUploadTask;
import unnamed.Logger;

/**
 * 私信图片上传进度
 */
public class UploadProgressView extends ProgressBar {

    public Paint  mBgPaint;
    public Paint  mProgressPaint;
    public Paint  mOutlinePaint;
    /**
     * One dp in pixels, set in onSizeChanged. Both the outline stroke width and the arc inset
     * derive from it.
     */
    public float  mOutlineWidth;
    public RectF  mProgressRect;
    public int    myProgress = 0;
    public LetterMessage mLetterMessage;

    public UploadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        final float cX = width / 2.0f;
        final float cY = height / 2.0f;
        final float radius = Math.min(width, height) / 2.0f;
        // Subtracting the stroke width from the diameter pulls the ring in by half a stroke, so
        // the centred outline stroke ends at the view's edge.
        final float progressRadius = (Math.min(width, height) - mOutlineWidth) / 2.0f;

        // 绘制背景
        canvas.drawCircle(cX, cY, radius, mBgPaint);

        // 绘制边线
        canvas.drawCircle(cX, cY, progressRadius, mOutlinePaint);

        // 绘制进度
        int span = (int) ((myProgress * 1.0f / getMax()) * 360);
        Logger.log("sweepAngle: " + span + "-" + myProgress + "-" + getMax());
        canvas.drawArc(mProgressRect, -90, span, true, mProgressPaint);
    }

    /**
     * Event {@link LetterMessageImageUploadProgressChange}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LetterMessageImageUploadProgressChange event) {
        LetterMessage message = mLetterMessage;
        if (message == null) {
            return;
        }
        Logger.log("LetterMessageImageUploadProgressChange: " + event.progress);
        if (message.equals(event.letterMessage)) {
            myProgress = event.progress;

            // A value of 100 or more hides the overlay, and any lower value makes it visible
            // again.
            if (myProgress >= 100) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }

            // myProgress is never handed to ProgressBar's own progress, so only this redraw
            // through onDraw shows it.
            postInvalidate();
            Logger.log("progress: " + myProgress);
        }
    }

    /**
     * Event {@link LetterMessageSendStatusChangeEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LetterMessageSendStatusChangeEvent event) {
        LetterMessage message = mLetterMessage;
        if (message == null) {
            return;
        }

        // hide once the message is no longer sending (status 2)
        if (message.equals(event.letterMessage)) {
            if (event.newStatus != 2) {
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass to the views beneath the overlay.
        return false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The paints and rectangle are rebuilt on every size change. The arc's inset of three
        // outline widths keeps the pie slice inside the ring.
        mOutlineWidth = 1 * getResources().getDisplayMetrics().density;

        mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutlinePaint.setColor(Color.parseColor("#D0D0D0"));
        mOutlinePaint.setStrokeWidth(mOutlineWidth);
        mOutlinePaint.setStyle(Paint.Style.STROKE);

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(Color.parseColor("#66000000"));
        mBgPaint.setStyle(Paint.Style.FILL);

        mProgressPaint = new Paint(mBgPaint);
        mProgressPaint.setColor(Color.parseColor("#CCFFFFFF"));

        final float inserWidth = mOutlineWidth * 3;
        mProgressRect = new RectF(inserWidth, inserWidth, w - inserWidth, h - inserWidth);
    }

    public void setLetterMessage(LetterMessage letterMessage) {
        this.mLetterMessage = letterMessage;
        // only an image message (type 2) that is still sending (status 2) shows progress
        if (mLetterMessage.type == 2 &&
                mLetterMessage.sendStatus == 2) {
            // Seeds myProgress from ImageUploadTask, keyed by messageId, rather than starting from
            // 0.
            int progress = ImageUploadTask.getProgress(mLetterMessage.messageId);
            myProgress = progress;
            postInvalidate();
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
