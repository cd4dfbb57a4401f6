/*
 * Serializable pair of int amounts, money and totalMoney, with plain accessors; nothing checks
 * that money stays within totalMoney.
 */
package com.bramelix.yingsi.core.bo.wallet;

import java.io.Serializable;

public class WalletAvailableMoneyEntity implements Serializable {
    public int money;        // 可提现的余额
    public int totalMoney;   // 剩余总资产

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    // 总资产
    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }
}
