/*
 * Shows one RechargeEntity per list row, with a currency-prefixed price and the plain value. A tap
 * posts a RechargeClickEvent carrying that entity through EventBusHelper, which leaves the
 * purchase flow to whichever subscriber handles the event.
 */
package com.bramelix.yingsi.ui.activitys.wallet.adapter.recharge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.core.bo.wallet.RechargeEntity;
import com.bramelix.yingsi.core.events.wallet.RechargeClickEvent;
import com.weitu666.weitu.R;

import unnamed.EventBusHelper;
import unnamed.MoneyFormatter;
import me.drakeet.multitype.ItemViewBinder;

public class RechargeItemViewBinder extends ItemViewBinder<RechargeEntity, RechargeItemViewBinder.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recharge_price)
        public TextView price;
        @BindView(R.id.recharge_value)
        public TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The same row layout as the exchange list is inflated, so this binder relies on
        // recharge_price and recharge_value being present.
        View itemView = inflater.inflate(R.layout.list_recharge_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final RechargeEntity entity) {
        // The price passes through MoneyFormatter.formatPrice and is then prefixed with the
        // currency sign by String.format.
        holder.price.setText(String.format("￥%s", MoneyFormatter.formatPrice(entity.getPrice())));
        holder.value.setText(String.valueOf(entity.getValue()));

        // The listener captures the final entity parameter and is reset on each bind, so recycled
        // rows post their current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusHelper.post(new RechargeClickEvent(entity));
            }
        });
    }
}
