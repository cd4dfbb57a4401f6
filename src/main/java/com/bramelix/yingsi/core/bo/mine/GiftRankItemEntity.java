/*
 * One entry in a gift ranking: a user, a voucher amount given, a list of gifts and a text line.
 * getAvatar reads through to the user, and getGiveVoucherText formats the amount through a string
 * resource.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.ResourceUtils;

public class GiftRankItemEntity {

    public long giveVoucher;
    public UserInfoEntity userInfo;
    public List<GiftItemEntity> giftList;

    public String text;

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    /**
     * Returns an empty string instead of null when no user is attached. Otherwise it returns the
     * user's avatar value as it is.
     */
    public String getAvatar() {
        return userInfo != null ? userInfo.getAvatar() : "";
    }

    public String getText() {
        return text;
    }

    public List<GiftItemEntity> getGiftList() {
        return giftList;
    }

    public long getGiveVoucher() {
        return giveVoucher;
    }

    public String getGiveVoucherText() {
        return ResourceUtils.getFormattedString(R.string.ys_gift_bond_txt_1, giveVoucher);
    }

    public void setGiveVoucher(long giveVoucher) {
        this.giveVoucher = giveVoucher;
    }

    public void setGiftList(List<GiftItemEntity> giftList) {
        this.giftList = giftList;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
