/*
 * Renders one ExchangeEntity per row of a multitype RecyclerView list, showing its name and its
 * voucher count with a unit suffix. A tap on a row becomes a GoldExchangeClickEvent posted through
 * EventBusHelper. The binder keeps no state of its own, so whatever subscribes to that event
 * decides what a tap does.
 */
package com.bramelix.yingsi.ui.activitys.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.core.bo.wallet.ExchangeEntity;
import com.bramelix.yingsi.core.events.wallet.GoldExchangeClickEvent;
import com.weitu666.weitu.R;

import unnamed.EventBusHelper;
import me.drakeet.multitype.ItemViewBinder;

public class ExchangeItemViewBinder extends ItemViewBinder<ExchangeEntity, ExchangeItemViewBinder.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recharge_price)
        public TextView price;
        @BindView(R.id.recharge_value)
        public TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills price and value from the row view, so both are usable as soon
            // as the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params are resolved against it.
        View itemView = inflater.inflate(R.layout.list_recharge_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ExchangeEntity entity) {
        holder.value.setText(entity.getName());
        holder.price.setText(entity.getVoucher() + "金券");

        // A new listener is set on every bind, so a recycled row posts the entity it currently
        // shows rather than one from an earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusHelper.post(new GoldExchangeClickEvent(entity));
            }
        });
    }

}
