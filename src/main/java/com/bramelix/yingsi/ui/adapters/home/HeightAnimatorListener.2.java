package com.bramelix.yingsi.ui.adapters.home;

import android.animation.ValueAnimator;

import androidx.viewpager.widget.ViewPager;

public class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final PagerHeightListener pagerListener;

    public HeightAnimatorListener(PagerHeightListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        final int state = pagerListener.scrollState;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            return;
        }

        int height = (int) animator.getAnimatedValue();
        pagerListener.adapter.setPagerHeight(pagerListener.holder, height);
    }
}
