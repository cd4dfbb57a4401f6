/*
 * Shows posts as square tiles sized to a third of the screen width, each displaying the first
 * media item of the post and a badge when the post has more than one. GIF media go through
 * GifLoader, and other images go through Glide as bitmaps with a grey placeholder.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import unnamed.GifLoader;
import unnamed.ScreenUtils;

public class YingSiAllImageAdapter extends BoxBaseQuickAdapter<YingSiMainEntity> {

    public int      itemSize;
    public Activity activity;

    public YingSiAllImageAdapter(Activity activity, @Nullable List<YingSiMainEntity> data) {
        super(R.layout.adapter_yingsi_all_image_layout, data);
        this.activity = activity;
        // Computed once at construction; a 1080-pixel-wide screen gives 360-pixel tiles, and
        // integer division drops any remainder.
        itemSize = ScreenUtils.getScreenWidth() / 3;
    }

    @Override
    public void convert(BaseViewHolder helper, YingSiMainEntity item) {
        RelativeLayout imageLayout = helper.getView(R.id.image_layout);
        // The cast requires the tile's parent in the row layout to be a LinearLayout; width and
        // height are both set to itemSize so every tile is square.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        imageLayout.setLayoutParams(layoutParams);

        ImageView pictureView   = helper.getView(R.id.ys_first_image_view);
        ImageView moreView      = helper.getView(R.id.discovery_search_more_view);
        List<YingSiMainMediaEntity> mediaList = item.mediaList;
        if (null != mediaList && mediaList.size() > 0) {
            if (mediaList.size() > 1) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }

            YingSiMainMediaEntity media     = mediaList.get(0);
            // Only the first media item is displayed; GIFs load from urlGif, everything else from
            // getImageUrl.
            if (media.isGif()) {
                GifLoader.loadGif(pictureView, media.urlGif);
            } else {
                BitmapTypeRequest<String> builder = Glide.with(activity).load(media.getImageUrl()).asBitmap();
                builder.placeholder(R.color.color999999);
                builder.error(R.color.color999999);
                builder.into(pictureView);
            }
        } else {
            // With a null or empty media list, only the badge is hidden and no image load is
            // started.
            moreView.setVisibility(View.GONE);
        }
    }

}
