/*
 * Shows a user's display name with an optional identity badge drawn at the text's start edge.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.weitu666.weitu.R;

public class DaVTextView extends AppCompatTextView {
    public DaVTextView(Context context) {
        super(context);
    }

    public DaVTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DaVTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null user clears the text but leaves whatever badge was set before; otherwise the badge
     * appears only when getIsV() returns 1.
     */
    public void setUserInfo(UserInfoEntity user){
        if (user == null){
            setText("");
            return;
        }

        int isV = -1;
        String userName = null;
        if (user != null) {
            userName = user.getShowUserName();
            isV = user.getIsV();
        }

        showVIcon(isV == 1);
        setText(userName);
    }

    /**
     * Relative placement puts the badge on the start side, so it moves to the right in
     * right-to-left layouts.
     */
    public void showVIcon(boolean isShow){
        if (isShow){
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.public_ic_identity, 0, 0, 0);
        }else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
