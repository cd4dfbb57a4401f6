/*
 * Carries the recharge entity the user clicked, as a final item field.
 */
package com.bramelix.yingsi.core.events.wallet;

import com.bramelix.yingsi.core.bo.wallet.RechargeEntity;

/**
 * 点击充值项
 */
public class RechargeClickEvent {
    public final RechargeEntity item;

    public RechargeClickEvent(RechargeEntity item) {
        this.item = item;
    }
}
