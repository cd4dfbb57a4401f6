/*
 * A LoadMoreAdapter that shows FoundRecommendUserEntity rows through UserItemViewBinder, which is
 * given the activity and this adapter. The screen connects it to its RecyclerView with
 * attachLoadMore, switches paging with setLoadMoreEnabled, and may turn the empty-row flag off.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.ui.activitys.account.adapter.UserItemViewBinder;

/**
 * Paged list of recommended users (FoundRecommendUserEntity rows bound by UserItemViewBinder),
 * loading the next page when scrolled near its end.
 */
public class RecommendUserAdapter extends LoadMoreAdapter {

    /**
     * Whether the list may show an empty row of its own. The screens that turn it off show their
     * own empty state; this adapter adds no empty row either way.
     */
    public boolean emptyViewEnabled = true;

    public RecommendUserAdapter(Activity activity) {
        // The binder also gets this adapter, so a row can reach back to the list it belongs to.
        register(FoundRecommendUserEntity.class, new UserItemViewBinder(activity, this));
    }

    public void setEmptyViewEnabled(boolean enabled) {
        emptyViewEnabled = enabled;
    }

    /**
     * The listener is what gets asked for the next page; call this before expecting any loading to
     * happen.
     */
    public void attachLoadMore(RecyclerView recyclerView, LoadMoreHelper.OnLoadMoreListener listener) {
        setRecyclerViewAndListener(recyclerView, listener);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setLoadEnabled(enabled);
    }
}
