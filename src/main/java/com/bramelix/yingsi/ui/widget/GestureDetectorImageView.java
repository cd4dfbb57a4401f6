/*
 * Image view that shows a pressed effect while a finger is on it and maps touches to single-tap,
 * double-tap and long-press callbacks. onTouchEvent first updates the press state through
 * PressedStateHelper, then hands the same event to a GestureDetector whose listener forwards to
 * the optional OnGestureTouchListener. The return value comes from the detector, which claims each
 * gesture because onDown returns true.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bramelix.yingsi.common.widget.CustomImageView;

import unnamed.OnGestureTouchListener;
import unnamed.PressedStateHelper;

public class GestureDetectorImageView extends CustomImageView {

    public final GestureDetector mGestureDetector;
    public OnGestureTouchListener mOnGestureTouchListener;
    /**
     * Bound to this view in the constructor; setHasPressedEffect passes through to it.
     */
    public PressedStateHelper mViewPressedHelper = new PressedStateHelper();

    public GestureDetectorImageView(Context context) {
        this(context, null);
    }

    public GestureDetectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mViewPressedHelper.attachView(this);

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

    private void updatePressed(boolean isPressed) {
        if (mViewPressedHelper != null) {
            mViewPressedHelper.updatePressed(isPressed);
        }
    }

    @Override
    public void setHasPressedEffect(boolean hasPressedEffect) {
        // Field initializers run after the superclass constructor, so a call that arrives from
        // there sees a null helper and is skipped.
        if (mViewPressedHelper != null) {
            mViewPressedHelper.setHasPressedEffect(hasPressedEffect);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets alpha to fully opaque on detach, whatever alpha the view had when it left the
        // window.
        setAlpha(1.0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index so only the action kind is compared; secondary-pointer
        // events reach the default branch and leave the press state as it was.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                updatePressed(true);
                break;
            case MotionEvent.ACTION_UP:
                updatePressed(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves keep the view pressed even after the finger slides off it; only up, cancel
                // or outside clear the press.
                updatePressed(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                updatePressed(false);
                break;
            default:
                break;
        }
        return mGestureDetector.onTouchEvent(event);
    }

    public void setOnGestureTouchListener(OnGestureTouchListener listener) {
        mOnGestureTouchListener = listener;
    }
}
