/*
 * Carries the exchange entity the user clicked, as a final item field.
 */
package com.bramelix.yingsi.core.events.wallet;

import com.bramelix.yingsi.core.bo.wallet.ExchangeEntity;

/**
 * 点击兑换项
 */
public class GoldExchangeClickEvent {
    public final ExchangeEntity item;

    public GoldExchangeClickEvent(ExchangeEntity item) {
        this.item = item;
    }
}
