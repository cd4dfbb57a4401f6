/*
 * Renders the wallet header row of the task screen. The balances are read from the static getters
 * of AssetBalance, not from the bound TaskAssetTitle. The two withdrawal buttons open
 * TaskWithdrawalActivity. The billing areas open TaskBillingListActivity, and the ore-percent area
 * opens BrowserActivity. The same boolean distinguishes the red-packet path (true) from the
 * integral path (false) in both target activities. onCreateViewHolder inflates the layout and lets
 * the ViewHolder bind its views, and onBindViewHolder then fills text and sets listeners on every
 * bind.
 */
package com.bramelix.yingsi.ui.activitys.task.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.task.TaskBillingListActivity;
import com.bramelix.yingsi.ui.activitys.task.TaskWithdrawalActivity;
import com.weitu666.weitu.R;

import unnamed.AssetBalance;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.MoneyFormatter;
import unnamed.TaskAssetTitle;

public class TaskAssetTitleItemViewBinder extends ItemViewBinder<TaskAssetTitle, TaskAssetTitleItemViewBinder.ViewHolder> {


    @NonNull
    @Override
    public TaskAssetTitleItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself. Attaching here would
        // add it to the parent twice.
        View root = inflater.inflate(R.layout.task_top_wallet_assets, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskAssetTitleItemViewBinder.ViewHolder holder, @NonNull TaskAssetTitle item) {
        final ViewHolder viewHolder = holder;
        // Listeners are set on every bind rather than once per holder. They capture nothing from
        // the item, so a recycled holder behaves the same.
        viewHolder.btnIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false selects the integral withdrawal, matching the btn_withdrawal_integral
                // button.
                TaskWithdrawalActivity.start(v.getContext(), false);
            }
        });
        viewHolder.btnRedpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true selects the red-packet withdrawal, the same flag value used for the
                // red-packet billing list below.
                TaskWithdrawalActivity.start(v.getContext(), true);
            }
        });

        // All figures come from AssetBalance at bind time, so the header shows new values only
        // after this row is rebound.
        viewHolder.total_ore.setText("矿石: " + AssetBalance.getTotalOre());
        viewHolder.ore_rmb.setText(String.format("折合%s元", MoneyFormatter.format(AssetBalance.getOreRmb())));
        // The per-mille sign is appended to the raw value. For example, 5 is shown as "5‰".
        viewHolder.ore_percent.setText(AssetBalance.getOrePercent() + "‰");
        viewHolder.ore_rate.setText(AssetBalance.getOreRate());

        // The red-packet amount goes through MoneyFormatter before the currency suffix, like
        // ore_rmb above.
        viewHolder.rmb.setText(String.format("红包：%s元", MoneyFormatter.format(AssetBalance.getRedpacketAmount())));

        viewHolder.ore_percent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page opened is whatever URL AssetBalance holds when the click happens, not
                // when the row was bound.
                BrowserActivity.launch(v.getContext(), AssetBalance.getOreUrl());
            }
        });
        viewHolder.redpacket_info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskBillingListActivity.start(v.getContext(), true);
            }
        });
        viewHolder.integral_info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskBillingListActivity.start(v.getContext(), false);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_withdrawal_integral)
        public TextView btnIntegral;
        @BindView(R.id.btn_withdrawal_redpacket)
        public TextView btnRedpacket;
        @BindView(R.id.total_ore)
        public TextView total_ore;
        @BindView(R.id.ore_rmb)
        public TextView ore_rmb;
        @BindView(R.id.ore_rate)
        public TextView ore_rate;
        @BindView(R.id.ore_percent)
        public TextView ore_percent;
        @BindView(R.id.rmb)
        public TextView rmb;

        @BindView(R.id.ore_percent_layout)
        public View ore_percent_layout;


        @BindView(R.id.redpacket_info_layout)
        public View redpacket_info_layout;


        @BindView(R.id.integral_info_layout)
        public View integral_info_layout;

        public ViewHolder (View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

    }

}
