/*
 * Serializable wallet record with public fields and plain accessors: category, first time, an
 * amount with before and after balances, a result, text, a type and a uarId. It mirrors
 * TaskBillingBo field for field, but money, the two balances and result are long here.
 */
package com.bramelix.yingsi.core.bo.wallet;

import java.io.Serializable;

public class WalletRecordEntity implements Serializable {
    public int category;
    public int firstTime;
    /**
     * Long amounts allow values past 2147483647 that TaskBillingBo cannot hold, so narrowing them
     * to int when copying between the two types loses the high bits.
     */
    public long money;

    public long moneyAfter;
    public long moneyBefore;
    /**
     * result is long here while category and type stay int.
     */
    public long result;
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

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getMoneyAfter() {
        return moneyAfter;
    }

    public void setMoneyAfter(long moneyAfter) {
        this.moneyAfter = moneyAfter;
    }

    public long getMoneyBefore() {
        return moneyBefore;
    }

    public void setMoneyBefore(long moneyBefore) {
        this.moneyBefore = moneyBefore;
    }

    public long getResult() {
        return result;
    }

    public void setResult(long result) {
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
