/*
 * Carries the gold config entity that changed, as a single final item field.
 */
package com.bramelix.yingsi.core.events.wallet;

import com.bramelix.yingsi.core.bo.wallet.GoldConfEntity;

/**
 * 金币配置变化
 */
public class GoldConfChangeEvent {
    public final GoldConfEntity item;

    public GoldConfChangeEvent(GoldConfEntity item) {
        this.item = item;
    }
}
