/*
 * Serializable fan entry that keeps its relation state and remark inside userInfo. Every read and
 * write goes to userInfo, so the entry itself holds no copy of that state that could drift.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserRemarkInfoEntity;

import java.io.Serializable;

/**
 * 我的粉丝；关注状态与备注保存在 userInfo 中
 */
public class FansEntity implements Serializable {
    public long uIdFans;
    public UserInfoEntity userInfo;
    /**
     * 邀请时是否被选中（仅本地）
     */
    public boolean checked;

    /**
     * With no userInfo, both relation getters report 0 and both setters do nothing, so an update
     * on such an entry is silently dropped.
     */
    public int getIsFans() {
        return userInfo == null ? 0 : userInfo.getIsFans();
    }

    public int getIsFollow() {
        return userInfo == null ? 0 : userInfo.getIsFollow();
    }

    public void setIsFollow(int isFollow) {
        if (userInfo != null) {
            userInfo.setIsFollow(isFollow);
        }
    }

    public void setUserRemark(UserRemarkInfoEntity userRemark) {
        if (userInfo != null) {
            userInfo.setUserRemark(userRemark);
        }
    }

    /**
     * Returns false, not an error, when userInfo is missing.
     */
    public boolean isSelf() {
        return userInfo != null && userInfo.isSelf();
    }
}
