package com.bramelix.yingsi.ui.adapters.home;

import android.animation.ValueAnimator;

import androidx.viewpager.widget.ViewPager;

public class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final PagerHeightListener pagerListener;

    public HeightAnimatorListener(PagerHeightListener pagerHeightListener) {
        pagerListener = pagerHeightListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Frames are ignored once the pager is idle, so they cannot override the height set by
        // onPageSelected.
        if (pagerListener.scrollState == ViewPager.SCROLL_STATE_IDLE) return;
        int currentHeight = (int) animation.getAnimatedValue();
        // 改变高度
        pagerListener.resizePager(currentHeight);
    }
}
