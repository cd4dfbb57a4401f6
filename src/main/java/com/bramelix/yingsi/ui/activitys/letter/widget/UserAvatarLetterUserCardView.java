/*
 * Avatar variant for the letter page's user card: it overrides getLayoutId to supply the user card
 * avatar layout to UserAvatarView and inherits everything else.
 */
package com.bramelix.yingsi.ui.activitys.letter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramelix.yingsi.ui.widget.UserAvatarView;
import com.weitu666.weitu.R;

/**
 * 私信页用户卡片头像
 */
public class UserAvatarLetterUserCardView extends UserAvatarView {

    public UserAvatarLetterUserCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_avatar_view_letter_user_card;
    }
}
