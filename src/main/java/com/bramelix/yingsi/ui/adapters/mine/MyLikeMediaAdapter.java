/*
 * Lays out liked media as a three-column grid of square cells, each with a thumbnail and a like
 * count. The cell size is computed once in the constructor from the screen width, and every bind
 * reuses it. Each cell is then aligned left, centre or right according to its column.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.mine.MyLikeMediaEntity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import unnamed.ResourceUtils;
import unnamed.ScreenUtils;

public class MyLikeMediaAdapter extends BoxBaseQuickAdapter<MyLikeMediaEntity> {

    public Activity activity;
    public int imageDivider;
    public int imageSize;

    public MyLikeMediaAdapter(Activity activity, @Nullable List<MyLikeMediaEntity> data) {
        super(R.layout.adapter_yingsi_all_image_layout, data);
        this.activity = activity;
        // Read once here so that each bind does not look up the dimension again.
        this.imageDivider = ResourceUtils.getResources2().getDimensionPixelSize(R.dimen.personal_home_page_image_divider);
        // Three cells share the width minus two gaps. For example, a 1080 px screen with a 15 px
        // divider gives (1080 - 30) / 3 = 350 px per side, and integer division drops any
        // remainder.
        this.imageSize = (ScreenUtils.getScreenWidth() - this.imageDivider * 2) / 3;
    }

    @Override
    public void convert(BaseViewHolder helper, MyLikeMediaEntity item) {
        int index = indexOfItem(item);
        RelativeLayout imageLayout = helper.getView(R.id.image_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        // The column is the item index modulo 3. For example, index 4 gives 1, so the cell is
        // centred; index 5 gives 2, so it hugs the right edge. This leaves the divider gaps
        // between columns.
        switch (index % 3) {
            case 0:
                params.gravity = Gravity.LEFT;
                break;
            case 1:
                params.gravity = Gravity.CENTER;
                break;
            case 2:
                params.gravity = Gravity.RIGHT;
                break;
            default:
                break;
        }
        imageLayout.setLayoutParams(params);

        ImageView firstImageView = helper.getView(R.id.ys_first_image_view);

        YingSiMainMediaEntity mediaInfo = item.mediaInfo;
        // The thumbnail URL is requested for the computed cell size, and the image is decoded as a
        // bitmap. Gray is shown while loading and on failure, so a recycled view does not flash
        // the old image.
        BitmapTypeRequest<String> requestBuilder = Glide.with(activity).load(mediaInfo.getThumbUrlBySize(imageSize)).asBitmap();
        requestBuilder.placeholder(R.color.color999999);
        requestBuilder.error(R.color.color999999);
        requestBuilder.into(firstImageView);
        // 点赞数
        TextView likeNumberTv = helper.getView(R.id.likeNumberTv);
        likeNumberTv.setText(item.getNumLikeText());
    }
}
