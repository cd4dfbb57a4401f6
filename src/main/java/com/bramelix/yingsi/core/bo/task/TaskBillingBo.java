/*
 * Serializable billing record with public fields and plain accessors: category, first time, an
 * amount with the balance before and after it, a result code, text, a type and a uarId. It has the
 * same field names as WalletRecordEntity, but here every numeric field is int.
 */
package com.bramelix.yingsi.core.bo.task;

import java.io.Serializable;

public class TaskBillingBo implements Serializable {
    public int category;
    public int firstTime;
    /**
     * The int amounts cap values at 2147483647, while WalletRecordEntity stores the same amounts
     * as long.
     */
    public int money;
    /**
     * Before and after balances are stored as given; nothing checks them against money.
     */
    public int moneyAfter;
    public int moneyBefore;
    public int result;
    public String text;
    public int type;
    public int uarId;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getMoneyAfter() {
        return moneyAfter;
    }

    public void setMoneyAfter(int moneyAfter) {
        this.moneyAfter = moneyAfter;
    }

    public int getMoneyBefore() {
        return moneyBefore;
    }

    public void setMoneyBefore(int moneyBefore) {
        this.moneyBefore = moneyBefore;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUarId() {
        return uarId;
    }

    public void setUarId(int uarId) {
        this.uarId = uarId;
    }
}
