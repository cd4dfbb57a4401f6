/*
 * Base class for avatar frames. Each subclass chooses the layout to inflate, the top-margin
 * dimension, and whether a follow button may appear. The constructor inflates the layout and binds
 * the views. setUserInfo then fills the head image, the glory frame, the VIP badge and background,
 * and the content margin, and decides whether the follow button is visible. Taps on the follow
 * button are forwarded to the listener registered through setUserAvatarOnClickListener.
 */
package com.bramelix.yingsi.ui.widget.useravatar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.UserInfoRelationEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import unnamed.AppUtils;

/**
 * Description：用户头像帧
 */
public abstract class UserAvatarLayout extends RelativeLayout {

    public CustomImageView userAvatarHeadImageView;
    public CustomImageView userAvatarVipIconView;
    public ImageView userAvatarVipBgView;

    public CustomImageView userAvatarFaceGloryView;

    public RelativeLayout userAvatarContentLayout;

    public ImageView userAvatarFlowBtn;

    /**
     * Read only when the follow button is tapped, so it may be set before or after setUserInfo.
     */
    public UserAvatarClickListener mUserAvatarOnClickListener;

    /**
     * A return of 0 makes the constructor skip inflation and view lookup, which leaves every view
     * field null.
     */
    public abstract int getLayoutId();//view的id

    //头像顶部距离dimenId
    public abstract int getDimenId();

    /**
     * Subclasses return true to let setUserInfo show the follow button; the base default keeps it
     * hidden.
     */
    public boolean isHasFollowView() { // 是否有关注按钮
        return false;
    }

    /**
     * getLayoutId is called here, before any subclass constructor body runs, so overrides must not
     * depend on subclass fields.
     */
    public UserAvatarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutId() == 0) {
            return;
        }
        inflate(context, getLayoutId(), this);
        initView();
    }

    private void initView() {
        userAvatarVipBgView = findViewById(R.id.user_avatar_vip_bg_view);
        userAvatarHeadImageView = findViewById(R.id.user_avatar_head_image_view);
        userAvatarVipIconView = findViewById(R.id.user_avatar_vip_icon_view);
        userAvatarFaceGloryView = findViewById(R.id.user_avatar_face_glory_view);
        userAvatarContentLayout = findViewById(R.id.user_avatar_content_layout);
        userAvatarFlowBtn = findViewById(R.id.user_avatar_flow_btn);
        userAvatarFlowBtn.setVisibility(GONE);
    }

    /**
     * The null check covers the case where getLayoutId returned 0 and no views were bound.
     */
    public void setUserAvatarFlowBtnVisibility(int visibility) {
        if (userAvatarFlowBtn != null) {
            userAvatarFlowBtn.setVisibility(visibility);
        }
    }

    public void setUserAvatarOnClickListener(UserAvatarClickListener onClickListener) {
        mUserAvatarOnClickListener = onClickListener;
    }

    public void setUserInfo(UserInfoEntity userInfoEntity) {
        // These defaults stand for an absent user: empty URLs, level 0 and uid 0. With a null
        // entity, the glory frame, the VIP views and the follow button all end up hidden.
        int vipLevel = 0;
        String vipUrl = "";
        String gloryUrl = "";
        String headUrl = "";
        long uid = 0;
        boolean isAnonym = false;

        UserInfoRelationEntity relationEntity = null;
        UserVIPGradeEntity vipEntity = null;
        if (userInfoEntity != null) {
            isAnonym = userInfoEntity.isAnonym();
            headUrl = userInfoEntity.getAvatar();
            uid = userInfoEntity.getUId();
            relationEntity = userInfoEntity.getRelation();
            vipEntity = userInfoEntity.getVip();
            UserInfoGloryEntity gloryEntity = userInfoEntity.getGlory();
            if (gloryEntity != null) {
                gloryUrl = gloryEntity.getImageUrl();
            }
        }
        int isFollow = 0;
        if (relationEntity != null) {
            isFollow = relationEntity.getIsFollow();
        }

        userAvatarHeadImageView.loadCircleAvatar(headUrl);
        // Visibility is set in both branches so that a frame from a previous call does not stay
        // visible.
        if (TextUtils.isEmpty(gloryUrl)) {
            userAvatarFaceGloryView.setVisibility(GONE);
        } else {
            userAvatarFaceGloryView.setVisibility(VISIBLE);
            userAvatarFaceGloryView.loadImage(gloryUrl, R.color.transparent, 0.0F);
        }

        if (vipEntity != null) {
            vipLevel = vipEntity.getLevel();
            vipUrl = vipEntity.getImageAngle();
        }
        // Both VIP views are hidden first and shown again only for a positive level; a level of 0
        // or a null VIP entity leaves them gone.
        userAvatarVipIconView.setVisibility(GONE);
        //vip背景默认时不显示
        userAvatarVipBgView.setVisibility(GONE);
        if (vipLevel > 0) {
            userAvatarVipBgView.setVisibility(VISIBLE);
            userAvatarVipIconView.setVisibility(VISIBLE);
            userAvatarVipIconView.load(vipUrl);
        }

        // A dimension id of 0 leaves the content layout's margin untouched. For example, no glory
        // URL and level 0 give a topMargin of 0, while a glory URL or level 3 pushes the avatar
        // down by the subclass dimension.
        if (getDimenId() != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userAvatarContentLayout.getLayoutParams();
            if (TextUtils.isEmpty(gloryUrl) && vipLevel <= 0) { // 没有头像框也没有VIP框
                params.topMargin = 0;
            } else {
                params.topMargin = AppUtils.getResources2().getDimensionPixelSize(getDimenId());
            }
            userAvatarContentLayout.setLayoutParams(params);
        }

        // A null entity shows no follow button; otherwise uid is compared against the logged-in uid.
        if (isHasFollowView() && userInfoEntity != null && uid != UserInfoSp.getInstance().getUid() && isFollow != 1 && !isAnonym) { // 非自己 和 非已经关注时 ; 匿名用户不展示关注按钮
            userAvatarFlowBtn.setVisibility(VISIBLE);
        } else {
            userAvatarFlowBtn.setVisibility(GONE);
        }
        // A new forwarding listener is attached on every call. It looks up
        // mUserAvatarOnClickListener at tap time and does nothing when none is set.
        userAvatarFlowBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserAvatarOnClickListener != null) {
                    mUserAvatarOnClickListener.onClick(v);
                }
            }
        });
    }


    /**
     * Callback for follow-button taps; it receives the tapped button view.
     */
    public interface UserAvatarClickListener {
        void onClick(View view);
    }
}
