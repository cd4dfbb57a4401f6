/*
 * Serializable pair of objects: a TaskAssetsBo under accountInfo and a GoldConfEntity under
 * voucherInfo, each with a getter and setter.
 */
package com.bramelix.yingsi.core.bo.wallet;

import com.bramelix.yingsi.core.bo.task.TaskAssetsBo;

import java.io.Serializable;

/**
 * 兑换的结果
 */
public class ExchangeResultEntity implements Serializable {
    /**
     * Both references start as null and stay so until a setter or direct assignment fills them.
     */
    public TaskAssetsBo accountInfo;
    public GoldConfEntity voucherInfo;

    public TaskAssetsBo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(TaskAssetsBo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public GoldConfEntity getVoucherInfo() {
        return voucherInfo;
    }

    public void setVoucherInfo(GoldConfEntity voucherInfo) {
        this.voucherInfo = voucherInfo;
    }
}
