/*
 * Binds rows of a join-floor list. Each row shows the user's avatar, a media image or animated
 * GIF, the nickname, date and title text, a VIP badge and an optional glory image. Tapping the
 * avatar opens the user's personal homepage. Tapping the media opens the details screen using the
 * item's three ids. Both screens are started from the activity passed to the constructor.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.home.WeiTuJoinFloorEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.widget.NickNameTextView;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;


public class WeiTuJoinDetailsAdapter extends BoxBaseQuickAdapter<WeiTuJoinFloorEntity> {

    /**
     * Serves as the Glide context and as the starting context for both screens opened from a row.
     */
    public Activity activity;

    public WeiTuJoinDetailsAdapter(Activity activity, @Nullable List<WeiTuJoinFloorEntity> data) {
        super(R.layout.adapter_join_floor_item_layout, data);
        this.activity = activity;
    }


    @Override
    public void convert(BaseViewHolder helper, final WeiTuJoinFloorEntity item) {
        CustomRoundedImageView headImageView = helper.getView(R.id.user_avatar_image_view);

        // The corner argument of 0.0F is passed as given, and default_user is shown when the
        // avatar URL fails or is missing.
        headImageView.loadImage(item.getUserAvatarUrl(), R.drawable.default_user, 0.0F);
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(activity, item.getUserInfo());
            }
        });

        CustomImageView mediaImageView = helper.getView(R.id.media_image_view);
        // A non-empty GIF URL takes priority and is loaded as an animation. Otherwise the static
        // media URL is loaded instead.
        if (item != null && !TextUtils.isEmpty(item.getUrlGif())) {
            GifTypeRequest<String> animatedBuilder = Glide.with(activity)
                    .load(item.getUrlGif())
                    .asGif();
            // The grey color is used both while loading and on failure, so a broken GIF leaves a
            // grey tile rather than an empty view.
            animatedBuilder.error(R.color.color999999);
            animatedBuilder.placeholder(R.color.color999999);
            // SOURCE caches the original downloaded bytes, so the GIF is not downloaded again when
            // the row is rebound.
            animatedBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            animatedBuilder.into(mediaImageView);
        } else {
            mediaImageView.load(item.getMediaUrl());
        }
        mediaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YingSiDetailsActivity.launch(activity, item.getCId(), item.getMediaKey(), item.getCmId());
            }
        });

        NickNameTextView nameView = helper.getView(R.id.user_name_text_view);
        nameView.setSpanTextSize(13);
        nameView.setUserInfo(item.getUserInfo());
        helper.setText(R.id.join_data_text_view, item.getDateText());
        helper.setText(R.id.join_title_text_view, item.getJoinTitleText());


        String faceGloryUrl = null;
        UserVIPGradeEntity vipGrade = item.getUserVIPGradeData();
        String vipImgUrl;
        // Level stays 0 when there is no VIP data, which keeps the badge hidden below.
        int level = 0;
        if (vipGrade != null) {
            level = vipGrade.getLevel();
            vipImgUrl = vipGrade.getImageAngle();
        } else {
            vipImgUrl = null;
        }

        CustomImageView vipIconView = helper.getView(R.id.vip_icon_view);
        // Both VIP views are reset to hidden on every bind because rows are recycled, and they are
        // shown again only when the level is above 0.
        vipIconView.setVisibility(View.GONE);
        ImageView vipBgView = helper.getView(R.id.vip_bg_view);
        vipBgView.setVisibility(View.GONE);
        if (level > 0) {
            vipBgView.setVisibility(View.VISIBLE);
            vipIconView.setVisibility(View.VISIBLE);
            vipIconView.load(vipImgUrl);
        }


        UserInfoGloryEntity gloryEntity = item.getUserInfoGloryData();
        if (gloryEntity != null) {
            faceGloryUrl = gloryEntity.getImageUrl();
        }

        CustomImageView faceyGloryView = helper.getView(R.id.face_glory_view);
        faceyGloryView.setVisibility(View.GONE);
        // The glory image is shown only for a non-empty URL, and the transparent placeholder
        // avoids a visible box while it loads.
        if (!TextUtils.isEmpty(faceGloryUrl)) {
            faceyGloryView.setVisibility(View.VISIBLE);
            faceyGloryView.loadImage(faceGloryUrl, R.color.transparent, 0.0F);
        } else {
            faceyGloryView.setVisibility(View.GONE);
        }

    }
}
