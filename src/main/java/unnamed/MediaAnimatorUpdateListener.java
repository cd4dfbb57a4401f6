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
        // Frames that arrive after the pager returns to idle are dropped, so a late step does not
        // overwrite the resize from onPageSelected.
        if (pageChangeListener.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        int height = (Integer) animation.getAnimatedValue();

        pageChangeListener.delegate.setViewPagerSize(pageChangeListener.holder, height);
    }
}
