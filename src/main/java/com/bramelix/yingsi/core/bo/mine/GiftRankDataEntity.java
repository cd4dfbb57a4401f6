/*
 * Gift ranking data: a list of rank items, a user info, a total voucher value, and the next and
 * num values, each with plain accessors. getTotalVoucherText feeds the total into a string
 * resource for display.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.ResourceUtils;

public class GiftRankDataEntity {

    public String next;
    public long num;

    public long totalVoucher;
    public UserInfoEntity userInfo;
    public List<GiftRankItemEntity> list;

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public List<GiftRankItemEntity> getList() {
        return list;
    }

    public long getTotalVoucher() {
        return totalVoucher;
    }

    public String getNext() {
        return next;
    }

    public long getNum() {
        return num;
    }

    /**
     * Recomputed on each call, so it reflects any later setTotalVoucher.
     */
    public String getTotalVoucherText() {
        return ResourceUtils.getFormattedString(R.string.ys_gift_bond_total_txt, totalVoucher);
    }

    public void setTotalVoucher(long totalVoucher) {
        this.totalVoucher = totalVoucher;
    }

    public void setList(List<GiftRankItemEntity> list) {
        this.list = list;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

}
