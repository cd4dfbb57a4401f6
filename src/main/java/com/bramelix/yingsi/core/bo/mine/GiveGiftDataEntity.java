/*
 * Holds one gift voucher value, with plain accessors and a toString that prints it.
 */
package com.bramelix.yingsi.core.bo.mine;

public class GiveGiftDataEntity {

    public int giftVoucher;

    public int getGiftVoucher() {
        return giftVoucher;
    }

    public void setGiftVoucher(int giftVoucher) {
        this.giftVoucher = giftVoucher;
    }

    @Override
    public String toString() {
        return "GiveGiftDataEntity{" +
                "giftVoucher=" + giftVoucher +
                '}';
    }
}
