/*
 * Avatar frame using the 60 layout and the default top-margin dimension. It keeps the base class's
 * hidden follow button, so setUserInfo never shows it here.
 */
package com.bramelix.yingsi.ui.widget.useravatar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weitu666.weitu.R;

public class UserAvatarLayout60 extends UserAvatarLayout{

    public UserAvatarLayout60(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_avatar_layout_60;
    }

    @Override
    public int getDimenId() {
        return R.dimen.ys_user_avatar_content_margin_top;
    }


}
