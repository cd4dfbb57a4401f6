/*
 * Supplies the load-more footer layout and the ids of its three state views (loading, failed and
 * ended), which the base load-more view switches between as paging progresses.
 */
package unnamed;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.weitu666.weitu.R;

public class BoxLoadMoreView extends LoadMoreView {
    public BoxLoadMoreView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.box_load_view_layout;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
