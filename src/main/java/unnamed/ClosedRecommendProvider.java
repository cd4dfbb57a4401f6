/*
 * Binds item type 3 of the notice adapter to the recommend-user header layout.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.ClosedMultiItemEntity;
import com.bramelix.yingsi.ui.adapters.home.notice.NewsNoticesMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

public class ClosedRecommendProvider extends ProviderBase<ClosedMultiItemEntity> {

    public ClosedRecommendProvider(NewsNoticesMultiAdapter adapter) {
        super(adapter);
        addItemType(3, R.layout.header_view_recommend_user_layout);
    }

    public void convert(BaseViewHolder helper, ClosedMultiItemEntity item) {
        // Registers the close view as a child click, so the adapter's item-child click handling
        // receives taps on it.
        helper.addOnClickListener(R.id.close_recommend_friend_view);
    }

}
