package unnamed;

import com.bramelix.yingsi.ui.adapters.mine.follow.FollowersMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Binds one kind of row of the follow list: it registers its item type's layout with the list
 * adapter and fills the rows of that type.
 */
public abstract class BaseItemProvider<T> {

    public FollowersMultiAdapter adapter;

    public BaseItemProvider(FollowersMultiAdapter adapter) {
        this.adapter = adapter;
    }

    public void addItemType(int type, int layoutResId) {
        if (adapter != null) {
            adapter.addItemType(type, layoutResId);
        }
    }

    public abstract void convert(BaseViewHolder helper, T item);

    /**
     * Redraws the list after a row's data changed.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Dismisses the loading dialog shown while a row's request ran.
     */
    public void hideLoading() {
        LoadingDialog.dismiss();
    }
}
