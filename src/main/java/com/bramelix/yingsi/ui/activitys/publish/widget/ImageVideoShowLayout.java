/*
 * Sizes a frame to a target aspect ratio and, with a ViewPager attached, keeps the pager from
 * taking gestures that start inside it. onMeasure derives one side from the other using the ratio.
 * setTargetAspectRatio relayouts this view and its parent. The intercept decision itself is left
 * to FrameLayout, so children still get events.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import unnamed.Logger;

public class ImageVideoShowLayout extends FrameLayout {


    public ViewPager mViewPager;

    public float mTargetAspectRatio = 1.f;

    public ImageVideoShowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mViewPager == null) {
            return super.onInterceptTouchEvent(ev);
        }

        // DOWN blocks pager interception for the rest of the gesture, so drags here are not turned
        // into page swipes. UP or CANCEL allows it again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mViewPager.requestDisallowInterceptTouchEvent(true);
        }else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mViewPager.requestDisallowInterceptTouchEvent(false);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square ratio: the width spec is passed for both sides, so e.g. 1080 wide gives
        // 1080x1080. Otherwise a ratio above 1 keeps the width and derives the height, and any
        // other ratio keeps the height and derives the width, with both sides forced exact.
        if (Float.compare(mTargetAspectRatio, 1.f) == 0) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            int fixedWidth = MeasureSpec.getSize(widthMeasureSpec);
            int fixedHeight = MeasureSpec.getSize(heightMeasureSpec);

            if (mTargetAspectRatio > 1) {
                fixedHeight = (int) (fixedWidth / mTargetAspectRatio);
            } else {
                fixedWidth = (int) (fixedHeight * mTargetAspectRatio);
            }

            super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY));
        }

        Logger.log("MeasuredWidth: "+getMeasuredWidth()+"-MeasuredHeight: "+getMeasuredHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Logger.log("onSizeChanged (%d, %d)",w,h);
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.mTargetAspectRatio = targetAspectRatio;
        requestLayout();
        // The parent is relaid out too because this view's size depends on the ratio. This needs
        // the view to be attached so getParent is non-null.
        getParent().requestLayout();
        Logger.log("setTargetAspectRatio: "+mTargetAspectRatio);
    }
}
