/*
 * Base for one row kind of NewsNoticesMultiAdapter: a subclass registers its layout with
 * addItemType and draws rows in convert. Every adapter call is guarded, so a provider built with a
 * null adapter does nothing.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.ui.adapters.home.notice.NewsNoticesMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Binds one kind of row of the notices list: it registers its item type's layout with the list
 * adapter and fills the rows of that type.
 */
public abstract class ProviderBase<T> {

    public NewsNoticesMultiAdapter adapter;

    public ProviderBase(NewsNoticesMultiAdapter adapter) {
        this.adapter = adapter;
    }

    public void addItemType(int type, int layoutResId) {
        if (adapter != null) {
            adapter.addItemType(type, layoutResId);
        }
    }

    public abstract void convert(BaseViewHolder helper, T item);

    public List<BaseMultiItemEntity> getData() {
        // With no adapter, an empty, unmodifiable list is returned.
        return adapter != null ? adapter.getData() : Collections.<BaseMultiItemEntity>emptyList();
    }

    /**
     * Redraws the list after a row's data changed.
     */
    public void notifyDataChanged() {
        if (adapter != null) {
            // Redraws the whole list, not only the changed row.
            adapter.notifyDataSetChanged();
        }
    }
}
