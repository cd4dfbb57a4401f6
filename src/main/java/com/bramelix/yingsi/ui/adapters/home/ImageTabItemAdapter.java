/*
 * Binds media thumbnails into a strip. Each row loads its thumb into a rounded view with a loading
 * placeholder, and the selected entity gets a gradient background while the others get white.
 * Thumb size is read from the public thumbSize field on every bind.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.widget.RelativeLayout;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import unnamed.AppUtils;

/*
 * @Description 缩略图适配器
 */

public class ImageTabItemAdapter extends BaseQuickAdapter<YingSiMainMediaEntity, BaseViewHolder> {

    /**
     * Stays 0 until a caller assigns it, and is read on each bind.
     */
    public int thumbSize;

    @Override
    public void convert(BaseViewHolder helper, YingSiMainMediaEntity item) {
        CustomRoundedImageView imageView = helper.getView(R.id.image_tab_item_view);
        imageView.loadImage(item.getThumbUrl(), R.drawable.defalt_loading, thumbSize);

        RelativeLayout layout = helper.getView(R.id.image_tab_item_layout);
        // Both branches set a background, so a recycled row never keeps the gradient after being
        // deselected.
        if (item.isSelected)
        {
            layout.setBackgroundResource(R.drawable.main_thumb_item_shape_gradient_bg);
        }
        else
        {
            layout.setBackgroundColor(AppUtils.getColor2(R.color.white));
        }
    }

    protected ImageTabItemAdapter() {
        super(0);
    }
}
