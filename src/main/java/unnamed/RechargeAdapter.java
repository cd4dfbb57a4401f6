/*
 * A load-more list whose only registered row type is RechargeEntity, bound by
 * RechargeItemViewBinder.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.wallet.RechargeEntity;
import com.bramelix.yingsi.ui.activitys.wallet.adapter.recharge.RechargeItemViewBinder;

public class RechargeAdapter extends LoadMoreAdapter {

    public RechargeAdapter() {
        register(RechargeEntity.class, new RechargeItemViewBinder());
    }

    /**
     * The view type rows of this item's class get.
     */
    public int getItemTypeOf(Object item) {
        // Only RechargeEntity is registered in the constructor, so all of its items share one view
        // type.
        return getItemViewTypeFor(item);
    }
}
