/*
 * Carries the user info entity of the card that was picked, fixed at construction.
 */
package com.bramelix.yingsi.core.events.letter;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

/**
 * 选择名片
 */
public class SelectUserCardItemClickEvent {
    public final UserInfoEntity userInfo;

    public SelectUserCardItemClickEvent(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
