/*
 * Common base for the content page under one top tab of the home screen. The host fragment is
 * attached first, and the page can then toggle the host's share button. The visibility callbacks
 * and the cache hook default to doing nothing or returning null.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.bramelix.yingsi.ui.activitys.home.fragments.HomeMainFragment;

/**
 * 首页中每个顶部Tab对应内容页的统一抽象。
 */
public abstract class HomeTabPage extends BaseFragment {

    public HomeMainFragment hostFragment;

    public int getPageType() {
        return 0;
    }

    public SparseArray<View> getCachedViews() {
        return null;
    }

    /**
     * Returns this so the attach call can be chained.
     */
    public HomeTabPage attachFragment(HomeMainFragment homeFragment) {
        this.hostFragment = homeFragment;
        return this;
    }

    public void onHostShown(boolean firstShow) {

    }

    public void onHostHidden(boolean firstShow) {

    }

    public void notifyHostVisibility(boolean visible) {
        HomeMainFragment host = hostFragment;
        if (host == null) {
            return;
        }

        // Does nothing until attachFragment has supplied a host.
        host.setShareButtonVisible(visible);
    }
}
