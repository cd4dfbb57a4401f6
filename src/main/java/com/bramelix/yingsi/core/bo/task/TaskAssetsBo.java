/*
 * Serializable holder of three long amounts, gem, voucher and voucherAll, used as accountInfo by
 * ApplyResultBo and ExchangeResultEntity.
 */
package com.bramelix.yingsi.core.bo.task;

import java.io.Serializable;

public class TaskAssetsBo implements Serializable {
    /**
     * The setters store values unchecked, so negative amounts are accepted.
     */
    public long gem;
    public long voucher;
    public long voucherAll;

    public long getGem() {
        return gem;
    }

    public void setGem(long gem) {
        this.gem = gem;
    }

    public long getVoucher() {
        return voucher;
    }

    public void setVoucher(long voucher) {
        this.voucher = voucher;
    }

    public long getVoucherAll() {
        return voucherAll;
    }

    public void setVoucherAll(long voucherAll) {
        this.voucherAll = voucherAll;
    }
}
