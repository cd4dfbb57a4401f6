/*
 * One red packet receive record: the amount received in fen and the receiving user, with a helper
 * that turns the amount into yuan text.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;

import java.text.DecimalFormat;

/**
 * 红包领取记录
 */
public class YsPackReceiveDetailsDataEntity extends BaseMultiItemEntity {

    public long rmbMoney; //红包领取金额（分）
    public UserInfoEntity userInfo;  //用户个人信息

    public long getRmbMoney() {
        return rmbMoney;
    }


    private String getDecimalFormatText(float rmbMoney) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(rmbMoney);
    }

    public String getRmbMoneyText() {
        // Divides by 100 as a float and formats with two decimals, so 1234 gives "12.34" and 5
        // gives "0.05".
        return getDecimalFormatText((float) rmbMoney / 100);
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setRmbMoney(long rmbMoney) {
        this.rmbMoney = rmbMoney;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
