/*
 * Carries the source page, cId, cjrId and the number of gifts sent; all four values are fixed at
 * construction.
 */
package com.bramelix.yingsi.core.events.ys;

/**
 * 送礼物事件；giftVoucher 为本次送出的礼物数
 */
public class GiveGiftEvent {
    public final int page;
    public final long cId;
    public final long cjrId;
    public final int giftVoucher;

    public GiveGiftEvent(int page, long cId, long cjrId, int giftVoucher) {
        this.page = page;
        this.cId = cId;
        this.cjrId = cjrId;
        this.giftVoucher = giftVoucher;
    }
}
