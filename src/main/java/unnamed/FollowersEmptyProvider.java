/*
 * Item provider for the followers list that maps item type 4 to the empty-state layout. Its
 * convert step binds nothing, so the row shows the layout exactly as inflated.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.ui.adapters.mine.follow.FollowersMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

public class FollowersEmptyProvider extends BaseItemProvider<BaseMultiItemEntity> {
    public FollowersEmptyProvider(FollowersMultiAdapter followersMultiAdapter) {
        super(followersMultiAdapter);
        this.addItemType(4, R.layout.adapter_followers_empty_layout);
    }

    public void convert(BaseViewHolder baseViewHolder, BaseMultiItemEntity baseMultiItemEntity) {

    }
}
