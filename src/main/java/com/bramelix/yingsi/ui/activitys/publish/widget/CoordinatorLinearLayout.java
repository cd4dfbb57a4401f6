/*
 * Moves its own content through scrollY, driven by a CoordinatorRecyclerView through the listener
 * callbacks. onScrollBy shifts the scroll within 0..maxScroll while a drag applies. onRelease
 * animates any in-between position to one of the ends. setTopViewParam must be called before
 * dragging does anything, because with both values at 0 maxScroll is 0.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical layout of a top view and a CoordinatorRecyclerView under it. Dragging the list up first
 * slides the top view away until only its last rowHeight pixels show; dragging down while the list
 * is at its start brings it back. On release it settles fully open or collapsed, whichever is
 * nearer.
 */
public class CoordinatorLinearLayout extends LinearLayout implements CoordinatorRecyclerView.OnCoordinatorListener {

    public int topOffset;
    public int rowHeight;
    private ValueAnimator settleAnimator;

    public CoordinatorLinearLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * topOffset is the top view's height; rowHeight the part of it that stays when collapsed.
     */
    public void setTopViewParam(int topOffset, int rowHeight) {
        this.topOffset = topOffset;
        this.rowHeight = rowHeight;
    }

    /**
     * Clamped at 0 so that a rowHeight larger than topOffset disables collapsing instead of
     * producing a negative range.
     */
    private int maxScroll() {
        return Math.max(0, topOffset - rowHeight);
    }

    @Override
    public boolean onScrollBy(int dy, boolean listCanScrollUp) {
        int scroll = getScrollY();
        // An upward drag collapses until the limit. A downward drag expands only when the list
        // cannot scroll further toward its start, so the list scrolls back first.
        boolean collapse = dy > 0 && scroll < maxScroll();
        boolean expand = dy < 0 && scroll > 0 && !listCanScrollUp;
        if (!collapse && !expand) {
            return false;
        }
        // A new drag stops a running settle, so the finger and the animation do not both move
        // scrollY.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        // Example: with maxScroll 300, scroll 280 and dy 50, the sum 330 is clamped to 300. The
        // whole step is reported as consumed, so the surplus does not reach the list.
        scrollTo(0, Math.max(0, Math.min(maxScroll(), scroll + dy)));
        return true;
    }

    @Override
    public void onRelease() {
        int scroll = getScrollY();
        if (scroll == 0 || scroll == maxScroll()) {
            return;
        }
        // Settles toward the nearer end. With maxScroll 300, a scroll of 151 goes to 300 and a
        // scroll of 150 goes back to 0.
        int target = scroll > maxScroll() / 2 ? maxScroll() : 0;
        settleAnimator = ValueAnimator.ofInt(scroll, target);
        settleAnimator.setDuration(200L);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (int) animation.getAnimatedValue());
            }
        });
        settleAnimator.start();
    }
}
