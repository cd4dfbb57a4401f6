/*
 * Swallows every touch: dispatchTouchEvent reports each event as handled without calling super, so
 * the overridden intercept and touch methods are never reached this way and no child gets an
 * event.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WTDragContentFrameLayout extends FrameLayout {
    public WTDragContentFrameLayout(@NonNull Context context) {
        super(context);
    }

    public WTDragContentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WTDragContentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true keeps the parent sending the rest of each gesture here, where it is
        // dropped.
        return true;
    }
}
