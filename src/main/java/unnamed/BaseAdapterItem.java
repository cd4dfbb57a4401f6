package unnamed;

import com.bramelix.yingsi.ui.adapters.home.redreceive.RedPocketReceiveDetailsMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Binds one kind of row of the red-pocket receive list: it registers its item type's layout with
 * the list adapter and fills the rows of that type.
 */
public abstract class BaseAdapterItem<T> {

    public RedPocketReceiveDetailsMultiAdapter adapter;

    public BaseAdapterItem(RedPocketReceiveDetailsMultiAdapter adapter) {
        this.adapter = adapter;
    }

    public void registerItemType(int type, int layoutResId) {
        if (adapter != null) {
            adapter.addItemType(type, layoutResId);
        }
    }

    public abstract void convert(BaseViewHolder helper, T item);
}
