/*
 * A RecyclerView forced into a horizontal linear layout that decides, once per gesture, whether it
 * or its parent handles the drag. On down it blocks parent interception and records whether the
 * list already rests at its left or right edge. Once the finger passes the touch slop, a mostly
 * vertical drag, or a horizontal drag pushing past an edge the list started at, goes to the
 * parent; otherwise the list keeps it as a horizontal scroll. The choice stays in mScrollMode
 * until up or cancel resets it.
 */
package com.bramelix.yingsi.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import unnamed.Logger;

/**
 * <p>
 * 处理RecyclerView的横向滚动和纵向滚动
 */
public class HorizontalRecyclerView extends CustomRecyclerView {

    /**
     * System touch slop in pixels; movement within it on both axes counts as a tap.
     */
    public int mTouchSlop;

    /**
     * 滚动的方向
     */
    public static final int SCROLL_MODE_IDLE       = 0;
    public static final int SCROLL_MODE_HORIZONTAL = 1;
    /**
     * Also set for horizontal drags handed over at an edge; it marks that the parent owns the
     * gesture.
     */
    public static final int SCROLL_MODE_VERTICLE   = 2;

    /**
     * Set once during ACTION_MOVE and kept until up or cancel.
     */
    public int mScrollMode            = SCROLL_MODE_IDLE;
    public float mDownX, mDownY, mCurX, mCurY;
    /**
     * 已到达边界
     */
    public int  mEdge                 = EDGE_NONE;
    /**
     * Edge values are assigned, not combined: EDGE_ALL equals LEFT|RIGHT and is set when the
     * content cannot scroll either way.
     */
    public static final int EDGE_NONE  = 0;
    public static final int EDGE_LEFT  = 1;
    public static final int EDGE_RIGHT = 1 << 1;
    public static final int EDGE_ALL = 3;
    /**
     * True when the gesture began with the list at one or both edges.
     */
    public boolean isEdgeScroll       = false;

    public HorizontalRecyclerView(Context context) {
        super(context);
        initView(context, null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // All three constructors install this horizontal, non-reversed LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
    }

    private boolean isMove(float x, float y) {
        // Either axis past the slop is enough: with a slop of 8, dx 5 and dy 12 counts as a move.
        return (Math.abs(x) > mTouchSlop) || (Math.abs(y) > mTouchSlop);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mCurX = ev.getX();
        mCurY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // down的时候，把当前的位置记录起来
                mDownX = ev.getX();
                mDownY = ev.getY();

                isEdgeScroll = false;
                // canScrollHorizontally(-1) false means the list cannot move further toward its
                // start, so it rests at the left edge.
                boolean isLeftEdged = !canScrollHorizontally(-1);
                boolean isRightEdged = !canScrollHorizontally(1);

                if (isLeftEdged || isRightEdged) {
                    // 开始时已边界
                    isEdgeScroll = true;
                    if (isLeftEdged && isRightEdged) {
                        mEdge = EDGE_ALL;
                    } else if (isLeftEdged) {
                        mEdge = EDGE_LEFT;
                    } else if (isRightEdged) {
                        mEdge = EDGE_RIGHT;
                    }
                }
                // Keeps the parent from taking the gesture until the move logic decides who owns
                // it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollMode == SCROLL_MODE_HORIZONTAL) {
                    break;
                } else if (mScrollMode == SCROLL_MODE_VERTICLE) {
                    // Returning false without calling super keeps the rest of the gesture away
                    // from the list once the parent owns it.
                    return false;
                } else {
                    // 计算位移差
                    float dXFromStart = mCurX - mDownX;
                    float dYFromStart = mCurY - mDownY;

                    if (isMove(dXFromStart, dYFromStart)) {
                        log("move edge=%d, dx=%d, dy=%d", mEdge, (int) dXFromStart, (int) dYFromStart);

                        // Ties count as horizontal: dx 10 and dy 10 is a horizontal drag.
                        boolean result = Math.abs(dXFromStart) >= Math.abs(dYFromStart);

                        if (result && isEdgeScroll) {

                            // At the left edge a rightward drag would pull past the start, so the
                            // parent gets it: dx 30, dy 5 releases, while dx -30 scrolls the list.
                            if (mEdge == EDGE_LEFT && dXFromStart > 0) {
                                log("left");
                                mScrollMode = SCROLL_MODE_VERTICLE;
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return super.dispatchTouchEvent(ev);
                            } else if (mEdge == EDGE_RIGHT && dXFromStart < 0) {
                                log("right");
                                mScrollMode = SCROLL_MODE_VERTICLE;
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return super.dispatchTouchEvent(ev);
                            } else if (mEdge == EDGE_ALL) {
                                log("all");
                                mScrollMode = SCROLL_MODE_VERTICLE;
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return super.dispatchTouchEvent(ev);
                            }

                        } else if (Math.abs(dXFromStart) < Math.abs(dYFromStart)) {
                            mScrollMode = SCROLL_MODE_VERTICLE;
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return super.dispatchTouchEvent(ev);
                        }

                        // Reached by horizontal drags not released above, including edge drags
                        // that move back into the content.
                        mScrollMode = SCROLL_MODE_HORIZONTAL;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mScrollMode = SCROLL_MODE_IDLE;
                mEdge = EDGE_NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                mScrollMode = SCROLL_MODE_IDLE;
                mEdge = EDGE_NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                // A tap within the slop goes to super at once; a real drag is logged first and
                // reaches super below.
                if (isMove(mCurX - mDownX, mCurY - mDownY)) {
                    log("move...mTouchSlop=%d, downX=%d, downY=%d, curX=%d, curY=%d",
                            mTouchSlop, (int) mDownX, (int) mDownY, (int) mCurX, (int) mCurY);
                } else {
                    //如果没有滚动, 则交给系统处理
                    return super.dispatchTouchEvent(ev);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While the parent owns the gesture, the list does not scroll on any event that still
        // reaches it.
        if (mScrollMode == SCROLL_MODE_VERTICLE) {
            return false;
        }
        return super.onTouchEvent(e);
    }

    private void log(String msg, Object... args) {
        // Forwards the format string and arguments to Logger.log.
        Logger.log(msg, args);
    }

}
