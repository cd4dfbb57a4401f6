/*
 * Shows current and total gold and the withdrawable cash from the gold config loaded through
 * TaskApi. It routes to the exchange, withdrawal and ranking screens. The config is reloaded in
 * every onStart, so returning from GoldExchangeActivity refreshes it. A GoldConfChangeEvent
 * updates the views from the event's payload without a network call. A TaskAssetsChangeEvent
 * refreshes only the gold counts.
 */
package com.bramelix.yingsi.ui.activitys.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.wallet.GoldConfEntity;
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.events.wallet.GoldConfChangeEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.BondRankingListDetailsActivity;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AssetBalance;
import unnamed.MoneyFormatter;
import unnamed.ResultCallback2;
import unnamed.TaskApi;

/**
 * 金币账户
 */
public class MyGoldActivity extends BaseLayoutActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyGoldActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.total_gold) public TextView mTotalGoldText;
    @BindView(R.id.cur_gold) public TextView mCurGoldText;
    @BindView(R.id.withdrawal_value) public TextView mWithdrawalText;

    /**
     * Stays null until the first successful load. loadGoldConf treats null as "first load" and
     * shows the full loading state only then.
     */
    public GoldConfEntity goldConf;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_my_gold;
    }

    public final void updateGold() {
        long gold = AssetBalance.getCurrentGold();
        long totalGold = AssetBalance.getTotalGold();

        mTotalGoldText.setText(String.valueOf(totalGold));

        mCurGoldText.setText(String.valueOf(gold));
    }

    public final void initListeners() {
        setErrorClickListener(v -> loadGoldConf());
    }

    /**
     * Later reloads keep the current content on screen while they run, but a failure or a null
     * result still switches to the error state.
     */
    public final void loadGoldConf() {
        if (goldConf == null) {
            showLoadingState();
        }

        TaskApi.loadGoldConfig(new ResultCallback2<GoldConfEntity>() {
            @Override
            public void onFailure(Throwable throwable) {
                showErrorState();
            }

            @Override
            public void onSuccess(int errCode, String errMsg, @Nullable GoldConfEntity data) {

                // A success callback with no payload is shown as an error, and goldConf is left as
                // it was.
                if (data == null) {
                    showErrorState();
                    return;
                }

                showContent();

                MyGoldActivity.this.goldConf = data;

                updateViews(data);
            }
        });
    }

    /**
     * Refreshes the gold counts from AssetBalance as well, then formats the config's voucher cash
     * with MoneyFormatter for the withdrawal label.
     */
    public final void updateViews(GoldConfEntity goldConf) {
        updateGold();

        mWithdrawalText.setText(MoneyFormatter.formatCash(goldConf.getVoucherCash()));
    }

    /**
     * Both buttons share this handler and are told apart by view id. The withdrawal case is last,
     * so it needs no break.
     */
    @OnClick({R.id.btn_exchange, R.id.btn_withdrawal})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.btn_exchange:
                GoldExchangeActivity.start(this);
                break;

            case R.id.btn_withdrawal:
                GoldWithdrawalActivity.start(this);
        }
    }

    @OnClick(R.id.gold_rank)
    public void onClickGoldRank() {
        BondRankingListDetailsActivity.launch(this, UserInfoSp.getInstance().getUid());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupBlueToolbar();

        initListeners();
    }

    /**
     * Loading here rather than in onCreate repeats the fetch each time the screen becomes visible
     * again.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadGoldConf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskAssetsChangeEvent event) {
        updateGold();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldConfChangeEvent event) {
        // Only the displayed values change; the goldConf field keeps the last loaded config.
        updateViews(event.item);
    }

}
