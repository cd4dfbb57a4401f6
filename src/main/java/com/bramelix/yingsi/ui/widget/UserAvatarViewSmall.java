/*
 * Same avatar widget with the small layout, chosen through the overridden getLayoutId during base
 * construction; that layout needs the same view ids.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weitu666.weitu.R;

public class UserAvatarViewSmall extends UserAvatarView {

    public UserAvatarViewSmall(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_avatar_view_small;
    }
}
