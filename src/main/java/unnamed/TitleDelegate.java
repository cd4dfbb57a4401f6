/*
 * Binds red-pocket title entities into rows: the constructor registers type 1 with its layout, and
 * convert writes the entity's group title into the title view.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.RedPocketReceiveDetailsTitleEntity;
import com.bramelix.yingsi.ui.adapters.home.redreceive.RedPocketReceiveDetailsMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

/**
 * Group title row (type 1) of the red-pocket receive list.
 */
public class TitleDelegate extends BaseAdapterItem<RedPocketReceiveDetailsTitleEntity> {

    public TitleDelegate(RedPocketReceiveDetailsMultiAdapter adapter) {
        super(adapter);

        // Rows that the adapter marks as type 1 are inflated from this layout and then passed to
        // convert.
        registerItemType(1, R.layout.view_red_pocket_details_title_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, RedPocketReceiveDetailsTitleEntity item) {
        helper.setText(R.id.red_pocket_details_title_view, item.getGroupTitle());
    }
}
