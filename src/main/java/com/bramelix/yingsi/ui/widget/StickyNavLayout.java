/*
 * Drives one value, scrollY, which runs from 0 to topViewHeight, from two sources: nested scrolls
 * reported by the list inside the pager, and drags that start on the visible part of the top view.
 * onMeasure stretches the pager to the layout height minus the bar, so at full scroll the bar and
 * the pager exactly fill the view. onLayout refreshes topViewHeight, which scrollTo uses as its
 * clamp. onScrollChanged turns every new scrollY into progress and stuck-state callbacks for both
 * listener kinds.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.weitu666.weitu.R;

/**
 * Vertical layout of a top view (id_stickynavlayout_topview), a navigation bar (the child after
 * it) and a pager (id_stickynavlayout_viewpager) that fills the height left under the bar. Scrolling
 * up first scrolls the top view away until the bar sticks at the top, then scrolls the pager's list;
 * scrolling down brings the top view back once the list is at its start. The listeners get the
 * progress (0 with the top view fully shown, 1 with the bar stuck) and the stuck state.
 */
public class StickyNavLayout extends LinearLayout {

    public View topView;
    public View navView;
    public View viewPager;
    /**
     * Largest allowed scrollY, taken from the top view's measured height at each layout; it is 0
     * when there is no top view, which also stops all scrolling.
     */
    public int topViewHeight;
    /**
     * Last stuck state, kept so that the state callbacks fire only when it flips.
     */
    public boolean stuck = false;
    public OnStickStateChangeListener onStickStateChangeListener;
    public StickyStateListener stickyStateListener;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateTopViews();
    }

    /**
     * Finds the three parts again and re-measures the top view; call it after the top view's
     * content changed size.
     */
    public void updateTopViews() {
        topView = findViewById(R.id.id_stickynavlayout_topview);
        viewPager = findViewById(R.id.id_stickynavlayout_viewpager);
        navView = null;
        if (topView != null) {
            int index = indexOfChild(topView);
            // The bar is the child right after the top view, unless that child is the pager
            // itself; navView then stays null and counts as zero height.
            if (index >= 0 && index + 1 < getChildCount() && getChildAt(index + 1) != viewPager) {
                navView = getChildAt(index + 1);
            }
        }
        // Makes onMeasure and onLayout run again with the parts just found, which updates the
        // pager height and topViewHeight.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewPager != null && viewPager.getParent() == this) {
            int navHeight = navView == null ? 0 : navView.getMeasuredHeight();
            // Example: a 1920 px layout with a 144 px bar gives the pager 1776 px, so once the top
            // view is scrolled off, the bar and the pager fill the screen.
            int pagerHeight = getMeasuredHeight() - navHeight;
            if (pagerHeight > 0 && viewPager.getMeasuredHeight() != pagerHeight) {
                viewPager.getLayoutParams().height = pagerHeight;
                // Measured a second time because the first pass used the old height in the layout
                // params; the check on the measured height keeps later passes from repeating this.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        topViewHeight = topView == null ? 0 : topView.getMeasuredHeight();
        // Pulls scrollY back when the top view got shorter, for example from 600 to 400 while
        // scrolled to 600.
        if (getScrollY() > topViewHeight) {
            scrollTo(0, topViewHeight);
        }
    }

    // Nested scrolling from the pager's lists.

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Scrolls going up are taken here, before the list moves, until the top view is hidden.
        // Scrolls going down are taken only when the list can't scroll further toward its start,
        // so the list returns to its top first.
        boolean hideTop = dy > 0 && getScrollY() < topViewHeight;
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollBy(0, dy);
            // Only the distance actually scrolled is reported. With scrollY 550, topViewHeight 600
            // and dy 80, the clamp stops at 600, consumed is 50 and the list gets the other 30.
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Flings are never taken here, so the list always flings on its own.
        return false;
    }

    // Dragging on the top view itself.

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // downY is in view coordinates, so adding scrollY gives the content position; the
                // drag is taken only when the touch began on the part of the top view still shown.
                boolean onTop = downY + getScrollY() < topViewHeight;
                if (onTop && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    // lastY restarts at the point of interception, so the first step in
                    // onTouchEvent does not jump by the slop.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollBy(0, (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy also ends here, so every scroll path keeps scrollY within 0 to topViewHeight.
        super.scrollTo(x, Math.max(0, Math.min(y, topViewHeight)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Example: t of 300 with topViewHeight 600 reports 0.5; a zero height reports 0 and is
        // never stuck.
        float progress = topViewHeight <= 0 ? 0f : (float) t / topViewHeight;
        boolean nowStuck = topViewHeight > 0 && t >= topViewHeight;
        boolean changed = nowStuck != stuck;
        stuck = nowStuck;
        if (onStickStateChangeListener != null) {
            onStickStateChangeListener.onStickProgress(progress);
            if (changed) {
                onStickStateChangeListener.onStickStateChanged(stuck);
            }
        }
        if (stickyStateListener != null) {
            stickyStateListener.onProgressChanged(progress);
            if (changed) {
                stickyStateListener.onStickyStateChanged(stuck);
            }
        }
    }

    public void setOnStickStateChangeListener(OnStickStateChangeListener listener) {
        onStickStateChangeListener = listener;
    }

    public void setOnStickStateChangeListener(StickyStateListener listener) {
        stickyStateListener = listener;
    }

    public interface OnStickStateChangeListener {

        void onStickStateChanged(boolean stickUp);

        void onStickProgress(float progress);
    }

    public interface StickyStateListener {

        void onStickyStateChanged(boolean isSticky);

        void onProgressChanged(float progress);
    }
}
