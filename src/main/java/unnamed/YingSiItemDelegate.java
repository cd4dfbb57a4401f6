/*
 * Binds a fixed row: every item of type 1 gets the same layout and the same title string, whatever
 * the item holds.
 */
package unnamed;

import android.app.Activity;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.ui.adapters.home.yingsi.YingSiMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

/**
 * The title row (item type 1) between a post and the further posts listed under it.
 */
public class YingSiItemDelegate extends YingSiItemHelper<BaseMultiItemEntity> {

    public YingSiItemDelegate(Activity activity, YingSiMultiAdapter adapter) {
        super(activity, adapter);
        // The layout is registered under type 1.
        addItemType(1, R.layout.adapter_main_list_more_title_layout);
    }

    public void convert(BaseViewHolder helper, BaseMultiItemEntity item) {
        // The item's fields are never read, so every title row looks the same.
        helper.setText(R.id.more_title_view, R.string.ys_home_more_yingsi_title_txt);
    }

    /**
     * The title row holds nothing to release.
     */
    public void onViewRecycled(BaseViewHolder holder) {
    }
}
