/*
 * Carries the user info entity of the user whose remark changed, fixed at construction.
 */
package com.bramelix.yingsi.core.events.letter;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

/**
 * 用户备注变化
 */
public class UserRemarkChangeEvent {
    public final UserInfoEntity userInfo;

    public UserRemarkChangeEvent(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
