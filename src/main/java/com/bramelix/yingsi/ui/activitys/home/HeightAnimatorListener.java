package com.bramelix.yingsi.ui.activitys.home;

import android.animation.ValueAnimator;

import androidx.viewpager.widget.ViewPager;

public class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final PageChangeListener pageListener;

    public HeightAnimatorListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Frames are ignored once scrolling is idle, so a leftover animation stops resizing the
        // pager after the page settles.
        if (PageChangeListener.getScrollState(pageListener) == ViewPager.SCROLL_STATE_IDLE)
            return;
        int currentHeight = (Integer) animation.getAnimatedValue();

        YingSiDetailsActivity.callSetPagerHeight(pageListener.activity, currentHeight);
    }
}
