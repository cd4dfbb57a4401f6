/*
 * Hosts GoldWithdrawalFragment in the layout's fragment container. It also adds a toolbar text
 * menu that opens the withdrawal record list.
 */
package com.bramelix.yingsi.ui.activitys.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.ui.activitys.wallet.fragment.GoldWithdrawalFragment;
import com.weitu666.weitu.R;

/**
 * 金币提现
 */
public class GoldWithdrawalActivity extends BaseLayoutActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, GoldWithdrawalActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_gold_withdrawal;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every onCreate, so after a recreation any fragment the manager restored is
        // replaced by a new instance; commitAllowingStateLoss lets the commit go through even
        // after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new GoldWithdrawalFragment())
                .commitAllowingStateLoss();

        // The menu click starts the record list from the clicked view's context.
        getToolbar().addRightTextMenu(getResources().getString(R.string.wallet_record_menu),
                R.color.color34374C,
                v-> WithdrawalRecordListActivity.start(v.getContext()));
    }

}
