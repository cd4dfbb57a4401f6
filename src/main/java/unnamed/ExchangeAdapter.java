/*
 * A LoadMoreAdapter with a single row binder, for ExchangeEntity items.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.wallet.ExchangeEntity;
import com.bramelix.yingsi.ui.activitys.wallet.adapter.ExchangeItemViewBinder;

public class ExchangeAdapter extends LoadMoreAdapter {

    public ExchangeAdapter() {
        register(ExchangeEntity.class, new ExchangeItemViewBinder());
    }

    /**
     * The view type rows of this item's class get.
     */
    public int getItemTypeOf(Object item) {
        // Delegates to the parent's lookup by the item's class.
        return getItemViewTypeFor(item);
    }
}
