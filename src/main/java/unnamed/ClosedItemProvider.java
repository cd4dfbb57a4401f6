package unnamed;

import com.bramelix.yingsi.core.bo.home.ClosedMultiItemEntity;
import com.bramelix.yingsi.ui.adapters.mine.follow.FollowersMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

/**
 * Title of the recommended section under a short own follow list (item type 3): the entity's
 * title, or "recommended users" when it has none.
 */
public class ClosedItemProvider extends BaseItemProvider<ClosedMultiItemEntity> {

    public ClosedItemProvider(FollowersMultiAdapter adapter) {
        super(adapter);
        addItemType(3, R.layout.adapter_follow_recommend_title_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, ClosedMultiItemEntity item) {
        int titleRes = item.titleRes != 0 ? item.titleRes : R.string.ys_recommend_user_title_txt;
        helper.setText(R.id.recommend_title_view, titleRes);
    }
}
