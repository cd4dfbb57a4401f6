/*
 * Serializable pair of the user's card entity and an invite code string.
 */
package com.bramelix.yingsi.core.bo.mine;

import java.io.Serializable;

/**
 * 用户名片及邀请码
 */
public class UserCardDataEntity implements Serializable {
    public UserCardEntity userCard;
    public String inviteCode;
}
