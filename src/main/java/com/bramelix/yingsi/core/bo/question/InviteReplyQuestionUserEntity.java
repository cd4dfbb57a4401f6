/*
 * Serializable entry in the list of users invited to reply. It holds a follow id, an int flag, a
 * nested user record and a first-time value, and equality compares only the follow id and the
 * nested user's id.
 */
package com.bramelix.yingsi.core.bo.question;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

import java.io.Serializable;

public class InviteReplyQuestionUserEntity implements Serializable{

    public int uIdFollow;
    public int isTwo;
    public UserInfoEntity userInfo;
    public long firstTime;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;

        Class<?> cOther = obj.getClass();
        if (InviteReplyQuestionUserEntity.class != cOther)
            return false;

        InviteReplyQuestionUserEntity other = (InviteReplyQuestionUserEntity) obj;

        // Both objects must have a non-null userInfo, because getUId is called on each of them.
        // isTwo and firstTime take no part in the comparison, so two entries that differ only in
        // those fields count as equal.
        return uIdFollow == other.uIdFollow
                && userInfo.getUId() == other.userInfo.getUId();
    }

    public long getFirstTime() {
        return firstTime;
    }

    public int getIsTwo() {
        return isTwo;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public int getuIdFollow() {
        return uIdFollow;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public void setIsTwo(int isTwo) {
        this.isTwo = isTwo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setuIdFollow(int uIdFollow) {
        this.uIdFollow = uIdFollow;
    }
}
