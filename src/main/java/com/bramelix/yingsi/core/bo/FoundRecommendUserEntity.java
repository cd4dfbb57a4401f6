/*
 * Wraps a recommended user and picks the text to display: the user's signature when present, the
 * text field otherwise.
 */
package com.bramelix.yingsi.core.bo;

import android.text.TextUtils;

import java.io.Serializable;

public class FoundRecommendUserEntity extends BaseMultiItemEntity implements Serializable {

    public String text;
    public UserInfoEntity userInfo;

    public String getShowText() {
        String showText = userInfo != null ? userInfo.getSignature() : "";
        // A null userInfo or an empty signature falls back to text, which may itself be null.
        if (TextUtils.isEmpty(showText)) {
            showText = text;
        }
        return showText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserRemark(UserRemarkInfoEntity userRemark) {
        // Does nothing when userInfo is null.
        if (userInfo != null) {
            userInfo.setUserRemark(userRemark);
        }
    }
}
