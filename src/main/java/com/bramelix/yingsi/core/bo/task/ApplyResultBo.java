/*
 * Serializable wrapper holding a single TaskAssetsBo, named accountInfo, with a getter and setter
 * for it.
 */
package com.bramelix.yingsi.core.bo.task;

import java.io.Serializable;

public class ApplyResultBo implements Serializable {
    public TaskAssetsBo accountInfo;

    public TaskAssetsBo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(TaskAssetsBo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
