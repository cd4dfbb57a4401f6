/*
 * Provides the header row of a multitype RecyclerView list. onCreateViewHolder inflates the header
 * layout once per holder, and onBindViewHolder writes the current balances and attaches the click
 * handlers. The item carries no data; the numbers come from AssetBalance at bind time, so the
 * header shows fresh values only when the adapter rebinds it.
 */
package com.bramelix.yingsi.ui.activitys.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.ui.activitys.wallet.MyGoldActivity;
import com.bramelix.yingsi.ui.activitys.wallet.RechargeActivity;
import com.weitu666.weitu.R;

import unnamed.AssetBalance;
import unnamed.HeaderItem;
import unnamed.RecordHeaderItem;
import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds the header of the wallet records: the gem balance (tap to buy gems) and the gold balance
 * (tap for the gold account), read from AssetBalance on every bind.
 */
public class RecordHeaderItemViewBinder extends ItemViewBinder<RecordHeaderItem, RecordHeaderItemViewBinder.ViewHolder> implements HeaderItem {

    /**
     * Caches the two balance TextViews so that binding does not search the view tree for them each
     * time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView gem;
        public TextView gold;

        public ViewHolder(View itemView) {
            super(itemView);
            gem = itemView.findViewById(R.id.wallet_header_gem);
            gold = itemView.findViewById(R.id.wallet_header_gold);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only for layout params.
        View itemView = inflater.inflate(R.layout.list_wallet_record_header, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecordHeaderItem item) {
        // String.valueOf is needed because a bare int passed to setText would be treated as a
        // string resource id.
        holder.gem.setText(String.valueOf(AssetBalance.getGem()));
        holder.gold.setText(String.valueOf(AssetBalance.getCurrentGold()));
        // The tap areas are looked up on every bind instead of being cached in the holder. Each
        // bind replaces the previous listeners, so repeated binds do not stack them.
        holder.itemView.findViewById(R.id.wallet_header_gem_layout).setOnClickListener(v -> RechargeActivity.start(v.getContext()));
        holder.itemView.findViewById(R.id.wallet_header_gold_layout).setOnClickListener(v -> MyGoldActivity.start(v.getContext()));
    }
}
