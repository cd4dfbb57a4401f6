/*
 * A base class for helpers that read and change the data list of a shared YingSiMultiAdapter.
 * Every data access goes through getData, which returns null when there is no adapter, so each
 * method falls back to doing nothing or returning -1, 0 or null. Positions count within the data
 * list; notifyItemChanged adds the adapter's header count to turn them into RecyclerView
 * positions. removeItem changes only the list, and the adapter is not notified by it.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.ui.adapters.home.yingsi.YingSiMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class YingSiItemHelper<T> {

    public YingSiMultiAdapter adapter;

    /**
     * Matches with List.indexOf, so items compare by equals; returns -1 when the item is missing
     * or there is no adapter.
     */
    public int indexOfItem(BaseMultiItemEntity item) {
        if (getData() != null) {
            return getData().indexOf(item);
        }

        return -1;
    }

    /**
     * Negative or too-large positions give null: with 3 items, position 3 returns null.
     */
    public BaseMultiItemEntity getItem(int position) {
        if (position < 0) {
            return null;
        }

        if (getItemCount() > position && getData() != null) {
            return getData().get(position);
        }

        return null;
    }

    /**
     * Any object that is not a YingSiMainEntity, including null, gives null.
     */
    public YingSiMainEntity asMainEntity(Object item) {
        if (item instanceof YingSiMainEntity)
            return (YingSiMainEntity) item;
        return null;
    }

    public List<BaseMultiItemEntity> getData() {
        if (this.adapter == null) {
            return null;
        }

        return this.adapter.getData();
    }

    public void addItemType(int type, @LayoutRes int layoutResId) {
        if (adapter == null) {
            return;
        }

        this.adapter.addItemType(type, layoutResId);
    }

    public void onBindHolder(BaseViewHolder holder) {
    }

    public int getItemCount() {
        if (getData() != null) {
            return getData().size();
        }

        return 0;
    }

    /**
     * Only forwards type to the adapter's notifyItemRangeChangedAll; this method itself removes
     * nothing.
     */
    public void removeItemType(int type) {
        if (adapter == null) {
            return;
        }

        this.adapter.notifyItemRangeChangedAll(type);
    }

    public void removeItem(BaseMultiItemEntity item) {
        if (getData() != null) {
            getData().remove(item);
        }
    }

    /**
     * Same as removeItem.
     */
    public void removeEntity(BaseMultiItemEntity item) {
        removeItem(item);
    }

    /**
     * Rebinds one row; a position outside the list (such as -1 for an item not found) is ignored.
     */
    public void notifyItemChanged(int position) {
        if (this.adapter == null || position < 0 || position >= getItemCount()) {
            return;
        }

        // With 2 header views, data position 0 becomes adapter position 2.
        this.adapter.notifyItemChanged(position + this.adapter.getHeaderLayoutCount());
    }

    public void registerDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (this.adapter == null) {
            return;
        }

        this.adapter.registerAdapterDataObserver(observer);
    }

    public void notifyDataChanged() {
        if (this.adapter == null) {
            return;
        }

        this.adapter.notifyDataSetChanged();
    }

    /**
     * activity is not stored; only the adapter is kept, and it may be null.
     */
    public YingSiItemHelper(Activity activity, YingSiMultiAdapter adapter) {
        this.adapter = adapter;
    }
}
