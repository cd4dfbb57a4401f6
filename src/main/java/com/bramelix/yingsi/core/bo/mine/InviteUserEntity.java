/*
 * Pairs a voucher amount with the invited user's UserInfoEntity. The accessors read through
 * userInfo and return a fallback when it is null, so a row can be bound without null checks.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

import java.io.Serializable;

/**
 * 邀请的用户信息实体类
 */
public class InviteUserEntity implements Serializable {

    public int voucher; // 代金券金额
    public UserInfoEntity userInfo;

    /**
     * 是否显示代金券
     */
    public boolean isShowVoucher() {
        // A zero or negative voucher hides the voucher.
        return voucher > 0;
    }

    public String getTicketText() {
        // Joins the raw integer to the label with no unit conversion, e.g. voucher 5 gives "5金券".
        return voucher + "金券";
    }

    public long getUId() {
        return userInfo != null ? userInfo.getUId() : 0;
    }

    public int getVoucher() {
        return voucher;
    }

    public void setVoucher(int voucher) {
        this.voucher = voucher;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserAvatarUrl() {
        // The fallbacks are not uniform: uId falls back to 0, avatar to null, and nickname and
        // invite code to an empty string.
        return userInfo != null ? userInfo.getAvatar() : null;
    }

    public String getUserNickName() {
        return userInfo != null ? userInfo.getNickName() : "";
    }

    public String getInviteCode() {
        return userInfo != null ? userInfo.getInviteCode() : "";
    }
}
