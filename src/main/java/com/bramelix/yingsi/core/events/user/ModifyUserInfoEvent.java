/*
 * Carries a user's id together with the new nickname and avatar strings, all fixed at
 * construction.
 */
package com.bramelix.yingsi.core.events.user;

/**
 * 用户修改个人信息事件
 */
public class ModifyUserInfoEvent {
    public final long uId;
    public final String nickName;
    public final String avatar;

    public ModifyUserInfoEvent(long uId, String nickName, String avatar) {
        this.uId = uId;
        this.nickName = nickName;
        this.avatar = avatar;
    }
}
