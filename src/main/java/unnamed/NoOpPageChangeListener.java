/*
 * ViewPager page-change listener whose three callbacks are empty, so subclasses override only the
 * ones they need.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public class NoOpPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
