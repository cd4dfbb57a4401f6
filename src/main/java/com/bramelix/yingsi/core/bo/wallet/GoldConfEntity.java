/*
 * Serializable holder of four int amounts described by their field comments. ExchangeResultEntity
 * carries one as voucherInfo, and each getter and setter passes its value straight through.
 */
package com.bramelix.yingsi.core.bo.wallet;

import java.io.Serializable;

public class GoldConfEntity implements Serializable {

    public int totalMoney;             // 总钻石数量
    /**
     * Nothing ties the available figures to totalMoney, so the available count is not checked
     * against the total.
     */
    public int voucherAvailable;       // 可提现的钻石数量
    public int voucherAvailableCash;   // 可提现的金额
    public int voucherCash;            // 现金

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getVoucherAvailable() {
        return voucherAvailable;
    }

    public void setVoucherAvailable(int voucherAvailable) {
        this.voucherAvailable = voucherAvailable;
    }

    public int getVoucherAvailableCash() {
        return voucherAvailableCash;
    }

    public void setVoucherAvailableCash(int voucherAvailableCash) {
        this.voucherAvailableCash = voucherAvailableCash;
    }

    public int getVoucherCash() {
        return voucherCash;
    }

    public void setVoucherCash(int voucherCash) {
        this.voucherCash = voucherCash;
    }
}
