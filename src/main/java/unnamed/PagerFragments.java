/*
 * Looks up a ViewPager page's fragment by the tag FragmentPagerAdapter assigns.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

/**
 * Finds the fragments a FragmentPagerAdapter has added for a ViewPager.
 */
public class PagerFragments {

    /**
     * The fragment of the page at position, or null while that page has not been created. The
     * adapter must use the given fragment manager and keep the default item ids (positions).
     */
    public static Fragment findFragment(FragmentManager fragmentManager, ViewPager viewPager, int position) {
        // Example: a pager with id 42 at position 2 looks for tag "android:switcher:42:2"; a
        // custom getItemId breaks the match.
        return fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }
}
