/*
 * Decides, per touch gesture, whether a drag belongs to this pager or to its parent, and uses a
 * linked ScrollView to tell when a vertical drag should scroll instead. dispatchTouchEvent records
 * the down point and blocks parent interception. On the first move past the touch slop it fixes
 * mScrollMode for the rest of the gesture. ACTION_UP and ACTION_CANCEL reset the mode to idle and
 * let the parent intercept again. onTouchEvent reads the same mode and refuses events while it is
 * vertical. mScrollView is read on the mostly-vertical branch, so setScrollView has to run before
 * such a gesture arrives.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import unnamed.Logger;

public class CustomViewPager extends ViewPager {
    public static final int SCROLL_MODE_IDLE = 0;
    public static final int SCROLL_MODE_HORIZONTAL = 1;
    public static final int SCROLL_MODE_VERTICLE = 2;

    public static final int EDGE_NONE = 0;
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_ALL = 3;

    /**
     * Chosen once per gesture on the first move past the slop and kept until UP or CANCEL;
     * SCROLL_MODE_VERTICLE makes both touch methods stop handling events.
     */
    public int mScrollMode = SCROLL_MODE_IDLE;
    public float mDownX;
    public float mDownY;
    /**
     * Screen-scaled distance in pixels that a finger must travel before a move counts as a drag.
     */
    public int mTouchSlop;
    public float mCurX;
    public float mCurY;
    public ScrollView mScrollView;


    public CustomViewPager(Context context) {
        super(context);
        initView(context, null);
    }

    public CustomViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * True when either axis alone exceeds the slop; with a slop of 8, dx=3 and dy=9 counts as a
     * move.
     */
    private boolean isMove(float dx, float dy) {
        return Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop;
    }

    private void log(String fmt, Object...args) {
        Logger.log(String.format(fmt, args));
    }

    /**
     * 父容器判断  如果是左右滑动 交给子view的其他事件处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mCurX = ev.getX();
        mCurY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mScrollMode = SCROLL_MODE_IDLE;
                // 一旦DOWN事件发生  父布局不拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                mScrollMode = SCROLL_MODE_IDLE;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once vertical, the rest of the gesture is left to the parent: interception is
                // allowed, and returning false keeps the event from the pager.
                if (mScrollMode == SCROLL_MODE_VERTICLE) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                if (mScrollMode == SCROLL_MODE_HORIZONTAL) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    Logger.log("SCROLL_MODE_HORIZONTAL");
                    return super.dispatchTouchEvent(ev);
                }
                // Example: down at (100,100), move to (102,80): dy=-20 outweighs dx=2, so if the
                // ScrollView can still scroll down the gesture becomes vertical. A downward drag,
                // a ScrollView already at its bottom, or a mainly sideways drag all fall through
                // to horizontal.
                if (mScrollMode == SCROLL_MODE_IDLE) {
                    float moveX = mCurX - mDownX;
                    float moveY = mCurY - mDownY;
                    if (isMove(moveX, moveY)) {
                        log("move, dx=%d, dy=%d", (int) moveX, (int) moveY);
                        if (Math.abs(moveY) >= Math.abs(moveX)) {
                            if (mScrollView.canScrollVertically(1)) { // bottom not reached
                                if (moveY < 0) {
                                    log("right");
                                    mScrollMode = SCROLL_MODE_VERTICLE;
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                    return super.dispatchTouchEvent(ev);
                                }
                            }
                        }
                        // Horizontal is chosen for every move past the slop that did not return
                        // above.
                        mScrollMode = SCROLL_MODE_HORIZONTAL;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mScrollMode = SCROLL_MODE_IDLE;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        // Down, up, cancel, idle moves under the slop, and the move that just set horizontal all
        // reach the pager's own handling here.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        log("onTouchEvent " + (mScrollMode == SCROLL_MODE_VERTICLE));
        // Returning false means the pager does not consume the event, so it does not page during a
        // vertical gesture.
        if (mScrollMode == SCROLL_MODE_VERTICLE) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
    }
}
