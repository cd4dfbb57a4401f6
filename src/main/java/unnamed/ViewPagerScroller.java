/*
 * ViewPager starts every page scroll through its scroller, so once attachTo has swapped this in,
 * both startScroll forms replace the pager's requested time with duration.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Scroller that makes a ViewPager's page changes take a fixed time: attachTo puts it in place of
 * the pager's own scroller (its private "mScroller" field). If that field cannot be set the pager
 * keeps its own timing.
 */
public class ViewPagerScroller extends Scroller {

    /**
     * Scroll time in milliseconds, as Scroller takes it; setDuration changes it for later scrolls
     * only.
     */
    public int duration = 250;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void attachTo(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Logger.log("ViewPagerScroller: " + e);
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        // The pager's computed time is dropped in favour of duration.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
