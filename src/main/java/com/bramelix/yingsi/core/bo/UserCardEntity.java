/*
 * Wraps one UserInfoEntity under the field userCard, with a plain getter and setter.
 */
package com.bramelix.yingsi.core.bo;

public class UserCardEntity {
    public UserInfoEntity userCard;

    public UserInfoEntity getUserCard() {
        return userCard;
    }

    public void setUserCard(UserInfoEntity userCard) {
        this.userCard = userCard;
    }
}
