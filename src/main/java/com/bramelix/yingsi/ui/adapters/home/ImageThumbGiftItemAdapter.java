/*
 * Binds gift entities by loading each gift's small image URL into the row's image view. No text or
 * click handling is bound.
 */
package com.bramelix.yingsi.ui.adapters.home;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.mine.GiftItemEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

/*
 * @Description 礼物缩略图适配器
 */

public class ImageThumbGiftItemAdapter extends BaseQuickAdapter<GiftItemEntity, BaseViewHolder> {

    public ImageThumbGiftItemAdapter(@Nullable List<GiftItemEntity> data) {
        super(R.layout.adapter_thumb_gift_item_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftItemEntity item) {
        CustomImageView imageView = helper.getView(R.id.image_tab_item_view);

        // The small image variant is used for the thumbnail.
        String imageUrl = item.getImgSmall();

        imageView.load(imageUrl);
    }
}
