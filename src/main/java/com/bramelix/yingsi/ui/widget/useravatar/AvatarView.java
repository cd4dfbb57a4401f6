/*
 * Shows one user's avatar as a circular image. The constructors inflate a fixed layout and look up
 * its image view. Callers then supply either a URL or a user entity.
 */
package com.bramelix.yingsi.ui.widget.useravatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.weitu666.weitu.R;

public class AvatarView extends ConstraintLayout {

    public CustomRoundedImageView customAvatarView;

    /**
     * The one- and two-argument constructors chain to the three-argument one, so inflation and
     * view lookup happen however the view is created.
     */
    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.mwt_view_avatar_layout, this);

        initView();
    }

    private void initView() {
        customAvatarView = findViewById(R.id.customAvatarView);
    }

    public void setAvatarUrl(String avatarUrl){
        customAvatarView.loadCircle(avatarUrl);
    }

    /**
     * A null entity shows the bundled default picture instead of loading a URL.
     */
    public void setUserInfo(UserInfoEntity userInfoEntity) {
        if (userInfoEntity != null) {
            customAvatarView.loadCircle(userInfoEntity.getAvatar());
        } else {
            customAvatarView.setImageResource(R.drawable.default_user);
        }
    }
}
