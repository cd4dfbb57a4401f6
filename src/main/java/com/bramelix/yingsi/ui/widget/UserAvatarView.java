/*
 * Shows a user's circular avatar with an optional glory overlay and VIP badge, inflated from the
 * layout named by getLayoutId so subclasses can swap the layout while keeping the same view ids.
 * setUserInfo maps a UserInfoEntity onto the four child views.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.weitu666.weitu.R;

public class UserAvatarView extends FrameLayout {

    public ImageView vipBgView;

    public CustomImageView avatarView;

    public CustomImageView vipIconView;

    public CustomImageView faceGoldView;

    /**
     * Called from the constructor, so overrides must not depend on subclass fields, which are not
     * yet assigned at that point.
     */
    public int getLayoutId() {
        return R.layout.user_avatar_view;
    }

    public UserAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getLayoutId(), this);
        // Lets children draw past this view's bounds.
        setClipChildren(false);

        vipBgView = findViewById(R.id.user_vip_bg);
        avatarView = findViewById(R.id.user_avatar);
        vipIconView = findViewById(R.id.user_vip_icon);
        faceGoldView = findViewById(R.id.face_glory_view);
    }

    public void setUserInfo(UserInfoEntity user) {

        String avatar = "";
        String gloryUrl = "";
        String vipIcon = null;
        int vipLevel = 0;
        UserVIPGradeEntity vip = null;
        // A null user leaves the defaults: the empty avatar string is still loaded, and the glory
        // and VIP views end up hidden.
        if (user != null) {
            avatar = user.getAvatar();
            vip = user.getVip();
            UserInfoGloryEntity glory = user.getGlory();
            if (glory != null) {
                gloryUrl = glory.getImageUrl();
            }
        }
        avatarView.loadCircleAvatar(avatar);

        if (TextUtils.isEmpty(gloryUrl)) {
            faceGoldView.setVisibility(GONE);
        } else {
            faceGoldView.setVisibility(VISIBLE);
            faceGoldView.loadImage(gloryUrl, R.color.transparent, 0);
        }

        if (vip != null) {
            vipLevel = vip.getLevel();
            vipIcon = vip.getImageAngle();
        }
        // Both VIP views are hidden first so a reused view drops a previous user's badge; they
        // reappear only when the level is above zero.
        vipIconView.setVisibility(GONE);
        vipBgView.setVisibility(GONE);
        if (vipLevel > 0) {
            vipBgView.setVisibility(VISIBLE);
            vipIconView.setVisibility(VISIBLE);
            vipIconView.load(vipIcon);
        }
    }
}
