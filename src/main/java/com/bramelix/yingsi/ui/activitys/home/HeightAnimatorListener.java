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
        // Frames are ignored once a new drag has begun, so a leftover animation does not fight
        // the height that onPageScrolled sets for the drag.
        if (PageChangeListener.getScrollState(pageListener) == ViewPager.SCROLL_STATE_DRAGGING)
            return;
        int currentHeight = (Integer) animation.getAnimatedValue();

        YingSiDetailsActivity.callSetPagerHeight(pageListener.activity, currentHeight);
    }
}
