/*
 * Subclass of UserAvatarView whose only change is that getLayoutId returns the letter-dialog
 * user-card layout; the constructor just passes context and attributes to the parent.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramelix.yingsi.ui.widget.UserAvatarView;
import com.weitu666.weitu.R;

public class UserAvatarLetterDialogUserCardView extends UserAvatarView {
    public UserAvatarLetterDialogUserCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_avatar_view_letter_dialog_user_card;
    }
}
