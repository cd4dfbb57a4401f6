/*
 * Avatar frame using the 35 layout with its own top-margin dimension. It enables the follow
 * button, so setUserInfo can show it for other users who are neither anonymous nor already
 * followed.
 */
package com.bramelix.yingsi.ui.widget.useravatar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weitu666.weitu.R;

public class UserAvatarLayout35 extends UserAvatarLayout{
    public UserAvatarLayout35(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_avatar_layout_35;
    }

    @Override
    public int getDimenId() {
        return R.dimen.ys_user_avatar_content_margin_top_35;
    }

    @Override
    public boolean isHasFollowView() {
        return true;
    }


}
