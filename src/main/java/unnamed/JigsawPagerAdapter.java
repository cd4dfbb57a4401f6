/*
 * A thin FragmentPagerItemAdapter built from a prepared list of pages; getFragment exposes the
 * library's getPage, so callers can reach a page's fragment by its position.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * One page of templates per jigsaw category (JigsawEditActivity).
 */
public class JigsawPagerAdapter extends FragmentPagerItemAdapter {

    public JigsawPagerAdapter(FragmentManager fragmentManager, FragmentPagerItems pages) {
        super(fragmentManager, pages);
    }

    /**
     * The page's fragment, or null while the pager has not created it.
     */
    public Fragment getFragment(int position) {
        return getPage(position);
    }
}
