/*
 * Binds blocked-user rows. Glide loads the avatar as a bitmap into a rounded target, using
 * default_user as both placeholder and error image, and the row also shows the user's name. The
 * remove button is registered as a child click view, so removal is handled by the BaseQuickAdapter
 * child-click listener that the adapter's owner sets.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import unnamed.AppUtils;
import unnamed.RoundedAvatarTarget;

public class FansBlackListAdapter extends BoxBaseQuickAdapter<UserInfoEntity> {

    public FansBlackListAdapter(@Nullable List<UserInfoEntity> data) {
        super(R.layout.adapter_fans_black_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfoEntity item) {
        ImageView headImageView = (ImageView) helper.getView(R.id.head_image_view);
        // The request is tied to the application context, so Glide does not pause or clear it with
        // the hosting screen's lifecycle.
        BitmapTypeRequest<String> requestBuilder = Glide.with(AppUtils.getAppContext())
                .load(item.getAvatar())
                .asBitmap();
        requestBuilder.placeholder(R.drawable.default_user);
        requestBuilder.error(R.drawable.default_user);
        // Placeholder and error are set before into, which starts the load. A null or failed
        // avatar URL shows default_user.
        requestBuilder.into(new RoundedAvatarTarget(headImageView));
        DaVTextView nameView = (DaVTextView) helper.getView(R.id.user_name_view);
        nameView.setUserInfo(item);

        // Taps on remove_btn reach the adapter's item child click listener with that view id, not
        // a handler defined here.
        helper.addOnClickListener(R.id.remove_btn);
    }
}
