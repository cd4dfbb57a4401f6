/*
 * Builds a FragmentPagerItems list from parallel arrays of titles, fragment classes and optional
 * argument bundles. It wraps the list in a FragmentPagerItemAdapter on the ViewPager and then
 * binds the SmartTabLayout to that pager. The two overloads differ only in the tab view provider,
 * a CustomTabView or one supplied by the caller.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class TabLayoutSetup {

    public static void setupTabs(
            final Context context,
            final FragmentManager fragmentManager,
            final SmartTabLayout layout,
            final ViewPager pager,
            final String[] titles,
            final Class<? extends Fragment>[] pagers,
            final Bundle[] bundles) {

        final FragmentPagerItems pages = new FragmentPagerItems(context);

        // titles sets the page count, so pagers and a non-null bundles must have at least as many
        // entries or indexing throws; a null bundles means no page gets arguments.
        for (int i = 0; i < titles.length; i++) {
            pages.add(bundles == null
                    ? FragmentPagerItem.of(titles[i], pagers[i])
                    : FragmentPagerItem.of(titles[i], pagers[i], bundles[i]));
        }

        layout.setCustomTabView(new CustomTabView(context));
        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fragmentManager, pages);
        // The adapter is attached before setViewPager, since the tab layout builds its tabs from
        // the pager's adapter.
        pager.setAdapter(adapter);
        layout.setViewPager(pager);
    }

    public static void setupTabs(
            final Context context,
            final FragmentManager fragmentManager,
            final SmartTabLayout layout,
            final ViewPager pager,
            final String[] titles,
            final Class<? extends Fragment>[] pagers,
            final Bundle[] bundles,
            final SmartTabLayout.TabProvider tabViewCreator) {

        final FragmentPagerItems pages = new FragmentPagerItems(context);

        // As in the first overload, titles.length sets the page count and pagers and bundles are
        // read at the same index.
        for (int i = 0; i < titles.length; i++) {
            pages.add(bundles == null
                    ? FragmentPagerItem.of(titles[i], pagers[i])
                    : FragmentPagerItem.of(titles[i], pagers[i], bundles[i]));
        }

        // This uses the caller's tab provider instead of CustomTabView. It must still be set
        // before setViewPager.
        layout.setCustomTabView(tabViewCreator);

        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fragmentManager, pages);
        pager.setAdapter(adapter);
        layout.setViewPager(pager);
    }

}
