/*
 * Holds one invite record as plain mutable fields, each with a getter and setter, and no logic of
 * its own. Unlike InviteStateEntity it is not Serializable, and it keeps firstTime as a long
 * rather than an int.
 */
package com.bramelix.yingsi.core.bo.invite;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

public class InviteRecordEntity {
    public long firstTime;
    /**
     * An int flag with the same name and type as in SetInviteSuccessEntity. No value range is
     * enforced here.
     */
    public int isFull;
    public String text;
    public int uIdInvite;
    public int uinrId;
    public UserInfoEntity userInfo;

    public long getFirstTime() {
        return this.firstTime;
    }

    public int getIsFull() {
        return this.isFull;
    }

    public String getText() {
        return this.text;
    }

    public int getUIdInvite() {
        return this.uIdInvite;
    }

    public int getUinrId() {
        return this.uinrId;
    }

    public UserInfoEntity getUserInfo() {
        return this.userInfo;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUIdInvite(int uIdInvite) {
        this.uIdInvite = uIdInvite;
    }

    public void setUinrId(int uinrId) {
        this.uinrId = uinrId;
    }

    public void setUserInfo(UserInfoEntity userInfoEntity) {
        this.userInfo = userInfoEntity;
    }
}
