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
        // Frames are ignored once a new drag has begun, so they cannot override the height set by
        // onPageScrolled.
        if (pagerListener.scrollState == ViewPager.SCROLL_STATE_DRAGGING) return;
        int currentHeight = (int) animation.getAnimatedValue();
        // 改变高度
        pagerListener.resizePager(currentHeight);
    }
}
