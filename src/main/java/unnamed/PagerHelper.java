/*
 * Finds the fragment a FragmentPagerAdapter-backed ViewPager currently shows by rebuilding that
 * adapter's fragment tag.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager helpers for pagers of fragments.
 */
public class PagerHelper {

    /**
     * The fragment shown at the pager's current item, or null when there is none (yet). It relies
     * on the tags FragmentPagerAdapter gives its fragments: "android:switcher:" + pager id + ":" +
     * position.
     */
    public static Fragment getCurrentFragment(FragmentManager fragmentManager, ViewPager pager) {
        // A missing manager or pager gives null rather than failing.
        if (fragmentManager == null || pager == null) {
            return null;
        }
        // Example: pager id 42 on item 1 gives "android:switcher:42:1".
        String tag = "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem();
        return fragmentManager.findFragmentByTag(tag);
    }
}
