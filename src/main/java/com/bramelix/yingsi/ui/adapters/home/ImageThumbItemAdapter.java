/*
 * Binds one thumbnail per entity into a fixed item layout, loading it as a GIF or a still image.
 * Single taps on the image are reported to an optional OnImageItemClickListener, together with the
 * item's position in the list. The listener field is read only when a tap happens, so it can be
 * set after binding.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.view.View;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.home.NewsDynamicsListEntity;
import com.bramelix.yingsi.ui.widget.GestureDetectorImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.OnGestureTouchListener;
import unnamed.GifLoader;

/**
 * 图片的适配器
 */
public class ImageThumbItemAdapter extends BaseQuickAdapter<NewsDynamicsListEntity, BaseViewHolder> {
    /**
     * 图片点击
     */
    public OnImageItemClickListener clickListener;

    public ImageThumbItemAdapter(@Nullable List<NewsDynamicsListEntity> list) {
        super(R.layout.adapter_thumb_dy_item_layout, list);
    }

    public void setClickListener(OnImageItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsDynamicsListEntity item) {
        // indexOf matches by equals, so every duplicate entry reports the first matching position.
        // The value is captured here for the tap callback below.
        int position = mData.indexOf(item);

        final GestureDetectorImageView imageView = helper.getView(R.id.image_tab_item_view);

        imageView.setHasPressedEffect(true);

        if (item.isGif()) {
            GifLoader.load(imageView, item.getGifUrl()); // Gif加载
        } else {
            imageView.load(item.getImageUrl());
        }

        helper.addOnClickListener(R.id.image_tab_item_view);

        imageView.setOnGestureTouchListener(new OnGestureTouchListener() {
            @Override
            public void onSingleTap() {
                // Taps that happen before setClickListener is called are ignored.
                if (clickListener != null) {
                    clickListener.onItemClick(ImageThumbItemAdapter.this, imageView, position);
                }
            }
        });
    }

    public interface OnImageItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
