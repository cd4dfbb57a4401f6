/*
 * Connects MyGoldActivity to its layout. It assigns the three gold text views and attaches
 * debouncing click listeners to the exchange, withdrawal and ranking views. Both buttons call
 * onClickBtn with the clicked view, which tells them apart by id. unbind clears the fields and
 * listeners and can run only once.
 */
package com.bramelix.yingsi.ui.activitys.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class MyGoldActivity_ViewBinding implements Unbinder {

    public MyGoldActivity target;

    /**
     * Each clickable view is kept so that unbind can detach the listener it set.
     */
    public View exchangeButtonView;
    public View withdrawalButtonView;
    public View goldRankView;

    @UiThread
    public MyGoldActivity_ViewBinding(MyGoldActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, when the view is absent or not a
        // TextView.
        target.mTotalGoldText = Utils.findRequiredViewAsType(source, R.id.total_gold, "field 'mTotalGoldText'", TextView.class);
        target.mCurGoldText = Utils.findRequiredViewAsType(source, R.id.cur_gold, "field 'mCurGoldText'", TextView.class);
        target.mWithdrawalText = Utils.findRequiredViewAsType(source, R.id.withdrawal_value, "field 'mWithdrawalText'", TextView.class);

        View viewR;

        exchangeButtonView = viewR = Utils.findRequiredView(source, R.id.btn_exchange, "method 'onClickBtn'");
        // Passes the clicked view on, because onClickBtn switches on its id.
        viewR.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtn(v);

            }
        });

        withdrawalButtonView = viewR = Utils.findRequiredView(source, R.id.btn_withdrawal, "method 'onClickBtn'");
        viewR.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtn(v);

            }
        });

        // Debouncing drops rapid repeat taps, so the ranking screen opens once per burst of
        // clicks.
        goldRankView = viewR = Utils.findRequiredView(source, R.id.gold_rank, "method 'onClickGoldRank'");
        viewR.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGoldRank();

            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGoldActivity target = this.target;
        // Nulling target marks the binding as cleared, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTotalGoldText = null;
        target.mCurGoldText = null;
        target.mWithdrawalText = null;

        // Detaching the listeners stops clicks from reaching the activity after unbinding.
        exchangeButtonView.setOnClickListener(null);
        exchangeButtonView = null;

        withdrawalButtonView.setOnClickListener(null);
        withdrawalButtonView = null;

        goldRankView.setOnClickListener(null);
        goldRankView = null;
    }
}
