/*
 * Binds story media thumbnails. Each row loads its thumb with a loading placeholder at thumbSize,
 * and the selected entity shows a check icon overlay. Selection comes from the entity's isSelected
 * flag.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.widget.ImageView;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

/*
 * @Description 故事界面适配器
 */

public class ImageTabStoryItemAdapter extends BaseQuickAdapter<YingSiStoryMediaDataEntity, BaseViewHolder> {

    /**
     * Stays 0 until assigned by a caller, and is read on every bind.
     */
    public int thumbSize;

    @Override
    public void convert(BaseViewHolder helper, YingSiStoryMediaDataEntity item) {
        CustomRoundedImageView imageView = helper.getView(R.id.image_tab_item_view);
        imageView.loadImage(item.getThumbUrl(), R.drawable.defalt_loading, thumbSize);

        ImageView selectImageView = helper.getView(R.id.image_tab_item_selected_view);
        if (item.isSelected)
        {
            selectImageView.setImageResource(R.drawable.public_icon_selected);
        }
        else
        {
            // Clearing the bitmap removes the check icon from a recycled row when its entity is
            // not selected.
            selectImageView.setImageBitmap(null);
        }
    }

    protected ImageTabStoryItemAdapter() {
        super(0);
    }
}
