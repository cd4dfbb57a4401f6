/*
 * Serializable reward record with two int amounts, money and rmb, exposed through plain getters
 * and setters with no conversion between them.
 */
package com.bramelix.yingsi.core.bo.task;

import java.io.Serializable;

/**
 * 奖励记录
 */
public class TaskRewardsBo implements Serializable {
    public int money;
    public int rmb;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getRmb() {
        return rmb;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }
}
