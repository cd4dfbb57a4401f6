/*
 * Rebuilds the tag FragmentPagerAdapter gives each fragment it adds and looks that tag up in the
 * fragment manager.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

/**
 * Finds the fragments a FragmentPagerAdapter has added for a ViewPager.
 */
public class ViewPagerFragments {

    /**
     * The fragment of the page on show, or null while that page has not been created yet. The
     * adapter must use the fragment manager given here and keep the default item ids (positions).
     */
    public static Fragment getCurrentFragment(FragmentManager fragmentManager, ViewPager viewPager) {
        // Example: pager id 42 showing page 3 looks up the tag android:switcher:42:3.
        return fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem());
    }
}
