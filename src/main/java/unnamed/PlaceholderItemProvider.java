/*
 * Adapter item provider that shows a static layout for item type 7 and binds no data.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.ui.adapters.mine.follow.FollowersMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

/**
 * The row that stands for an empty own followed-tags list, above the recommended tags (item
 * type 7). Its layout says it all, so nothing is bound.
 */
public class PlaceholderItemProvider extends BaseItemProvider<BaseMultiItemEntity> {

    public PlaceholderItemProvider(FollowersMultiAdapter adapter) {
        super(adapter);
        // Registers type 7 with its layout, so entities of that type are drawn with this provider.
        addItemType(7, R.layout.adapter_followers_tags_empty_layout);
    }

    /**
     * Left empty on purpose: the layout has no per-item content.
     */
    @Override
    public void convert(BaseViewHolder helper, BaseMultiItemEntity item) {
    }
}
