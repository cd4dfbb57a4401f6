/*
 * Centered confirmation dialog that shows the other user's avatar and name next to the current
 * user's own card views. Cancel only closes it. OK closes it and then forwards the click to the
 * caller's listener.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.ui.widget.LetterUserCardDialogNickNameTextView;
import com.weitu666.weitu.R;

public class LetterSelectUserCardDialog extends BaseBottomDialog {
    public LetterSelectUserCardDialog(@NonNull Activity context, UserInfoEntity ta, UserInfoEntity me, View.OnClickListener okClickListener) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        // The views are looked up right after super(context), which must already have set the
        // content layout.
        toAvatar = findViewById(R.id.to_avatar);
        toNickname = findViewById(R.id.to_nickname);
        avatar = findViewById(R.id.avatar);
        nickname = findViewById(R.id.nickname);

        // ta and me are used with no null check, so callers must pass both users.
        toAvatar.loadCircleAvatar(ta.getAvatar());
        toNickname.setText(ta.getShowUserName());

        avatar.setUserInfo(me);
        nickname.setUserInfo(me);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs after dismiss and gets the OK button as its view.
                dismiss();
                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
            }
        });

    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_letter_select_user_card_layout;
    }

    public CustomImageView toAvatar;
    public TextView toNickname;
    public UserAvatarLetterDialogUserCardView avatar;
    public LetterUserCardDialogNickNameTextView nickname;
}
