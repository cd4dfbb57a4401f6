/*
 * A row provider for NewsNoticesMultiAdapter that registers item type 4 with a fixed layout.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.ui.adapters.home.notice.NewsNoticesMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

/**
 * The filler row (item type 4) the notices page adds when it has no notices, so the recommended
 * users show instead of the empty page: it only says there are no notices yet.
 */
public class DefaultItemDelegate extends ProviderBase<BaseMultiItemEntity> {

    public DefaultItemDelegate(NewsNoticesMultiAdapter adapter) {
        super(adapter);
        addItemType(4, R.layout.adapter_news_notices_none_layout);
    }

    /**
     * Nothing is bound: the layout's text is fixed, so the item's data is never read.
     */
    @Override
    public void convert(BaseViewHolder helper, BaseMultiItemEntity item) {
    }
}
