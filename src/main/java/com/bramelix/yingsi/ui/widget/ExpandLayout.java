/*
 * Drives its own layout-params height: 0 when collapsed, WRAP_CONTENT when expanded, and animated
 * pixel heights in between. initExpand sets a state immediately. toggleExpand measures the content
 * and animates to or from that height. onAttachedToWindow enforces the collapsed height. Both
 * state changes cancel any running animation first, and no height change happens while the view
 * has no layout params.
 */
package com.bramelix.yingsi.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Container that shows its content when expanded and collapses to no height otherwise;
 * toggleExpand animates between the two.
 */
public class ExpandLayout extends FrameLayout {

    private static final long DURATION = 200L;

    /**
     * Writing this field directly changes no height; only initExpand and toggleExpand apply it.
     */
    public boolean expand = false;
    private ValueAnimator animator;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the state at once, without animation.
     */
    public void initExpand(boolean expand) {
        this.expand = expand;
        if (animator != null) {
            animator.cancel();
        }
        setLayoutHeight(expand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    public boolean isExpand() {
        return expand;
    }

    public void toggleExpand() {
        expand = !expand;
        if (animator != null) {
            animator.cancel();
        }
        // Before the first layout its own width is 0, so the parent's width is used. That needs
        // the parent to be a View at that point.
        int width = getWidth() > 0 ? getWidth() : ((View) getParent()).getWidth();
        // Measures at exact width with unbounded height, giving the full content height whatever
        // the current params say. For example, 300 px of content animates 300 to 0 on collapse and
        // 0 to 300 on expand.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int contentHeight = getMeasuredHeight();
        int from = expand ? 0 : contentHeight;
        int to = expand ? contentHeight : 0;
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                boolean done = animation.getAnimatedFraction() >= 1f;
                // At the end of an expand the height switches to WRAP_CONTENT, so later content
                // changes resize the view. A collapse ends at 0.
                setLayoutHeight(done && expand ? ViewGroup.LayoutParams.WRAP_CONTENT : value);
            }
        });
        animator.start();
    }

    /**
     * Does nothing when there are no layout params yet, for example before the view is added to a
     * parent.
     */
    private void setLayoutHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A collapsed view is forced to height 0 on attach, even if its XML gave it another
        // height.
        if (!expand && getLayoutParams() != null && getLayoutParams().height != 0) {
            setLayoutHeight(0);
        }
    }
}
