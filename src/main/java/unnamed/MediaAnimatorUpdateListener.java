package unnamed;

import android.animation.ValueAnimator;

import androidx.viewpager.widget.ViewPager;

public class MediaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MediaPageChangeListener pageChangeListener;

    public MediaAnimatorUpdateListener(MediaPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Frames that arrive once a new drag has begun are dropped, so a late step does not
        // overwrite the height that onPageScrolled sets for the drag.
        if (pageChangeListener.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            return;
        }
        int height = (Integer) animation.getAnimatedValue();

        pageChangeListener.delegate.setViewPagerSize(pageChangeListener.holder, height);
    }
}
