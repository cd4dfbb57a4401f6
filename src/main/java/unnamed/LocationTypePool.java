/*
 * Load-more adapter whose only registered type renders LocationBo items. Its two wrapper methods
 * pass through to the inherited scroll-listener setup and append calls.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationBo;
import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationItemViewBinder;

import me.drakeet.multitype.Items;

public class LocationTypePool extends LoadMoreAdapter {

    public LocationTypePool() {
        // Registering here means location items can be bound as soon as the adapter exists.
        register(LocationBo.class, new LocationItemViewBinder());
    }

    /**
     * Same as setRecyclerViewAndListener.
     */
    public void attachLoadMore(RecyclerView recyclerView, LoadMoreHelper.OnLoadMoreListener listener) {
        setRecyclerViewAndListener(recyclerView, listener);
    }

    /**
     * Same as addItems: the next page after the ones shown.
     */
    public void appendItems(Items items) {
        addItems(items);
    }

}
