/*
 * Stops the pull-to-refresh container from claiming sideways swipes so a horizontally scrolling
 * child can take them. On down it records the start point and clears mIsVpDragger; on each move,
 * once the horizontal distance passes the touch slop and exceeds the vertical one, it flags the
 * gesture as horizontal and declines interception until up or cancel clears the flag. Every other
 * case is left to SwipeRefreshLayout's own interception.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * <b>功能描述：</b>解决SwipeRefreshLayout和ViewPager的滑动冲突问题<br>
 */
public class WtSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Read once in the two-argument constructor, which the one-argument constructor also goes
     * through.
     */
    public final int mTouchSlop;
    public float startX;
    public float startY;
    public boolean mIsVpDragger;

    public WtSwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public WtSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal it stays that way; later moves are not
                // measured again.
                if (mIsVpDragger) {
                    return false;
                }
                final float endX = event.getX();
                final float endY = event.getY();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // With a slop of 8 px, dx 12 and dy 5 marks the swipe horizontal, while dx 12 and
                // dy 15 falls through to the refresh layout.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
