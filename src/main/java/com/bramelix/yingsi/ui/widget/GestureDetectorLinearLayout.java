/*
 * LinearLayout that passes its own touches through a GestureDetector to a GestureTouchListener
 * with single-tap, double-tap and long-press methods. Without a listener, gestures are still
 * consumed but ignored.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 添加手势事件的LinearLayout
 */
public class GestureDetectorLinearLayout extends LinearLayout {

    public final GestureDetector mGestureDetector;
    public GestureTouchListener mOnGestureTouchListener;

    public GestureDetectorLinearLayout(Context context) {
        this(context, null);
    }

    public GestureDetectorLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureDetectorLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onDown returns true so the detector keeps receiving the gesture; without it no tap or
        // long press would be reported.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is reported only once the double-tap window passes, so a double tap
                // triggers onDoubleTap2 alone.
                if(mOnGestureTouchListener != null){
                    mOnGestureTouchListener.onSingleTapConfirmed2();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(mOnGestureTouchListener != null){
                    mOnGestureTouchListener.onDoubleTap2();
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
                    mOnGestureTouchListener.onLongPress2();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that a child consumes never reach here; the detector sees only events the
        // children leave unhandled.
        return mGestureDetector.onTouchEvent(event);
    }

    public void setOnGestureTouchListener(GestureTouchListener listener) {
        mOnGestureTouchListener = listener;
    }

    public interface GestureTouchListener {
        void onSingleTapConfirmed2();

        void onDoubleTap2();

        void onLongPress2();
    }

    /**
     * Supplies only a no-op onLongPress2, so a subclass must still implement the two tap methods
     * but may skip long press.
     */
    public static abstract class EmptyGestureTouchListener implements GestureTouchListener {

        @Override
        public void onLongPress2() {

        }
    }
}
