/*
 * Result returned after posting a comment. It holds the new comment's id and optional anonymous
 * user info, each with a plain getter and setter; anonymInfo stays null unless it is set.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

/**
 * 发表影评
 */
public class ReleaseYsCommentResultDataEntity {

    // 如果是匿名评论, 则会返回匿名信息
    public UserInfoEntity anonymInfo;

    //  评论的ID
    public long cmtId;

    public UserInfoEntity getAnonymInfo() {
        return anonymInfo;
    }

    public void setAnonymInfo(UserInfoEntity anonymInfo) {
        this.anonymInfo = anonymInfo;
    }

    public long getCmtId() {
        return cmtId;
    }

    public void setCmtId(long cmtId) {
        this.cmtId = cmtId;
    }
}
