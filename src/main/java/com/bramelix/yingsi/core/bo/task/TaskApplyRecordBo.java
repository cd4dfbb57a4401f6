/*
 * Serializable record with public fields and matching getters and setters: a category, a code, a
 * first time, three long money amounts, a send result code with its description text, and a ucwId.
 * Nothing is computed, and each accessor reads or writes its field directly.
 */
package com.bramelix.yingsi.core.bo.task;

import java.io.Serializable;

public class TaskApplyRecordBo implements Serializable {
    public int category;
    public String code;
    public int firstTime;
    /**
     * The three amounts are long, unlike the int amounts in TaskBillingBo, so values beyond the
     * int range fit here.
     */
    public long money;
    public long moneyAll;
    public long moneyFee;
    public int sendResult;

    /**
     * Free text kept beside the int sendResult; the two fields are set independently and nothing
     * keeps them in step.
     */
    public String sendResultDes;
    public int ucwId;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public long getMoneyAll() {
        return moneyAll;
    }

    public void setMoneyAll(long moneyAll) {
        this.moneyAll = moneyAll;
    }

    public long getMoneyFee() {
        return moneyFee;
    }

    public void setMoneyFee(long moneyFee) {
        this.moneyFee = moneyFee;
    }

    public int getSendResult() {
        return sendResult;
    }

    public void setSendResult(int sendResult) {
        this.sendResult = sendResult;
    }

    public String getSendResultDes() {
        return sendResultDes;
    }

    public void setSendResultDes(String sendResultDes) {
        this.sendResultDes = sendResultDes;
    }

    public int getUcwId() {
        return ucwId;
    }

    public void setUcwId(int ucwId) {
        this.ucwId = ucwId;
    }
}
