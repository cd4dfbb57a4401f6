/*
 * Binds each payment option to a row of two text views: the value text, and the price text shown
 * in the RMB slot.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.mine.PayPriceItemEntity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

public class PayPriceGiftAdapter extends BoxBaseQuickAdapter<PayPriceItemEntity> {

    public PayPriceGiftAdapter(@Nullable List<PayPriceItemEntity> data) {
        super(R.layout.adapter_pay_price_gift_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PayPriceItemEntity item) {
        helper.setText(R.id.pay_price_value_view, item.getValueText());
        helper.setText(R.id.pay_price_rmb_view, item.getPriceText());
    }
}
