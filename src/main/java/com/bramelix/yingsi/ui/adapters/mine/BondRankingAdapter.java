/*
 * Binds rows of a gift-voucher ranking list. Each row shows an avatar, a nickname, an optional VIP
 * badge and glory image, and the voucher amount text. The row's place in the list comes from
 * indexOfItem. The first three rows get white text on a highlighted background, and only the first
 * row shows the two tag images. Tapping the avatar opens the personal homepage of that row's user
 * through the stored context.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.mine.GiftRankItemEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.widget.NickNameTextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.SingleClickListener;

/**
 * Describe: 赠送礼券排行
 */
public class BondRankingAdapter extends BoxBaseQuickAdapter<GiftRankItemEntity> {

    /**
     * Used only to start the homepage activity when an avatar is tapped.
     */
    public Context context;

    public BondRankingAdapter(Context context, @Nullable List<GiftRankItemEntity> data) {
        super(R.layout.adapter_bond_ranking_layout, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, GiftRankItemEntity item) {
        CustomRoundedImageView avatarImageView = (CustomRoundedImageView) helper.getView(R.id.user_avatar_image_view);
        avatarImageView.loadCircle(item.getAvatar());

        UserInfoEntity userInfoEntity = item.getUserInfo();

        // Both stay null when the entity has no user info. Later steps read null as no VIP badge
        // and no glory image.
        @Nullable UserVIPGradeEntity userVip = null;
        @Nullable UserInfoGloryEntity glory = null;

        if (userInfoEntity != null) {
            userVip = userInfoEntity.getVip();
            glory = userInfoEntity.getGlory();
        }
        final NickNameTextView nickNameTextView = (NickNameTextView) helper.getView(R.id.user_name_view);
        nickNameTextView.setSpanTextSize(14);
        nickNameTextView.setUserInfo(userInfoEntity);

        // A vipLevel of 0 hides the badge. Example: a VIP of level 2 makes both badge views
        // visible and loads its corner-image URL, while level 0 or no VIP leaves them gone.
        int vipLevel = 0;
        String vipImageUrl = null;
        if (userVip != null) {
            vipLevel = userVip.getLevel();
            vipImageUrl = userVip.getImageAngle();
        }

        final CustomImageView vipIconView = (CustomImageView) helper.getView(R.id.vip_icon_view);
        // Both views are hidden before the check because holders are recycled. A row that showed a
        // badge for its previous item would otherwise keep it.
        vipIconView.setVisibility(View.GONE);
        final ImageView vipBgView = (ImageView) helper.getView(R.id.vip_bg_view);
        vipBgView.setVisibility(View.GONE);
        if (vipLevel > 0) {
            vipBgView.setVisibility(View.VISIBLE);
            vipIconView.setVisibility(View.VISIBLE);
            vipIconView.load(vipImageUrl);
        }

        String gloryImageUrl = null;
        final CustomImageView gloryImageView = (CustomImageView) helper.getView(R.id.face_glory_view);
        gloryImageView.setVisibility(View.GONE);
        if (glory != null) {
            gloryImageUrl = glory.getImageUrl();
        }

        // TextUtils.isEmpty treats null and an empty string alike, so a missing glory or an empty
        // URL both hide the image.
        if (!TextUtils.isEmpty(gloryImageUrl)) {
            gloryImageView.setVisibility(View.VISIBLE);
            gloryImageView.loadImage(gloryImageUrl, R.color.transparent, 0.0F);
        } else {
            gloryImageView.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind, so taps use the user bound last. That
        // user is passed on even when it is null.
        avatarImageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(context, userInfoEntity);
            }
        });

        TextView giftBondValueView = (TextView) helper.getView(R.id.gift_bond_value_view);
        giftBondValueView.setText(item.getGiveVoucherText());

        // Example: index 2 gets white text on the highlight background. Index 3 gets dark text,
        // and its background is cleared so a recycled top-three style does not remain.
        int index = indexOfItem(item);
        if (index < 3) {
            giftBondValueView.setTextColor(AppUtils.getColor2(R.color.white));
            giftBondValueView.setBackgroundResource(R.drawable.bg_bond_gift_value_g);
        } else {
            giftBondValueView.setTextColor(AppUtils.getColor2(R.color.color333333));
            giftBondValueView.setBackground(null);
        }

        ImageView tagOvalImageView = (ImageView) helper.getView(R.id.tag_oval_image_view);
        ImageView tagImageView = (ImageView) helper.getView(R.id.tag_image_view);
        // Only the first row shows the tags. Every other row hides them, which also resets
        // recycled holders.
        if (index == 0) {
            tagOvalImageView.setVisibility(View.VISIBLE);
            tagImageView.setVisibility(View.VISIBLE);
        } else {
            tagOvalImageView.setVisibility(View.GONE);
            tagImageView.setVisibility(View.GONE);
        }
    }
}
