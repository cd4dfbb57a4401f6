/*
 * Serializable like entry. All three checks read userInfo and return false when it is null.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

import java.io.Serializable;

/**
 * 点赞的用户；关注关系保存在 userInfo 中
 */
public class YsLikeEntity implements Serializable {
    public UserInfoEntity userInfo;

    public boolean isSelf() {
        return userInfo != null && userInfo.isSelf();
    }

    public boolean isFollow() {
        return userInfo != null && userInfo.getIsFollow() == 1;
    }

    /**
     * 互相关注
     */
    public boolean isTwo() {
        // A mutual follow needs both isFollow and isFans to be exactly 1. Any other value, such as
        // 2, counts as not following.
        return userInfo != null && userInfo.getIsFollow() == 1 && userInfo.getIsFans() == 1;
    }
}
