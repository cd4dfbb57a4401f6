/*
 * Frame that turns raw touches on a two-column video item into single-tap, double-tap and
 * long-press callbacks, and tears down the shared player when it leaves the window. onTouchEvent
 * feeds every event to a GestureDetector whose listener forwards to the optional
 * OnGestureTouchListener. With no listener set, gestures are still consumed but nothing is called.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Logger;
import unnamed.OnGestureTouchListener;
import unnamed.VideoPlayerManager;

/**
 * 给双列视频Item添加手势事件
 */
public class DoubleListItemVideoContainer extends FrameLayout {

    public final GestureDetector mGestureDetector;
    public OnGestureTouchListener mOnGestureTouchListener;

    public DoubleListItemVideoContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // onSingleTapConfirmed fires only after the double-tap window passes without a second tap,
        // so a double tap yields onDoubleTap alone.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if(mOnGestureTouchListener != null){
                    mOnGestureTouchListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(mOnGestureTouchListener != null){
                    mOnGestureTouchListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if(mOnGestureTouchListener != null){
                    mOnGestureTouchListener.onLongPress();
                }
            }
        });
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log("onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        int childCount = getChildCount();
        Logger.log("onDetachedFromWindow: "+ childCount);

        // The global player is released and the children removed only when this frame has children
        // and the player is playing at detach time; otherwise the children stay.
        if(childCount > 0 && VideoPlayerManager.getInstance().isPlaying()){
            VideoPlayerManager.getInstance().release();
            removeAllViews();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public void setOnGestureTouchListener(OnGestureTouchListener listener) {
        mOnGestureTouchListener = listener;
    }
}
