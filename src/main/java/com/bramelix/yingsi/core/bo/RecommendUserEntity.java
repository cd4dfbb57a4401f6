/*
 * Holds a piece of text and a user's info as one item, serializable through Java's standard
 * mechanism.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

public class RecommendUserEntity extends BaseMultiItemEntity implements Serializable {
    private String text;
    /**
     * Serializing this entity fails with NotSerializableException if the value set here is not
     * itself Serializable.
     */
    private UserInfoEntity userInfo;

    public String getText() {
        return text;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }


    public void setText(String mText) {
        this.text = mText;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

}
