/*
 * Tests buying gems, exchanging gold and withdrawing gold in the real activities under
 * Robolectric. Balances are set first through WalletScreensTest.signedInWithBalance, which also
 * waits for the app to hold them. Each test then clicks the first option or the withdrawal button
 * and waits for the refusal toast. Finally it checks that AssetBalance or the page still shows the
 * starting amount.
 */
package com.bramelix.yingsi.ui.activitys.wallet;

import androidx.fragment.app.Fragment;

import com.bramelix.yingsi.core.bo.pay.PayEntity;
import com.bramelix.yingsi.core.events.WeiXinPayEvent;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.activitys.wallet.fragment.GoldWithdrawalFragment;
import com.weitu666.weitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AssetBalance;
import unnamed.EventBusHelper;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitToast;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.ui.activitys.wallet.WalletScreensTest.signedInWithBalance;
import static org.junit.Assert.assertEquals;

/**
 * Buying gems, exchanging gold and withdrawing gold. Money stays unpaid: every
 * order, exchange and withdrawal is refused, and a WeChat "paid" report does not pay an order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletPayTest {

    @Test
    public void rechargeOrderIsRefused() throws Exception {
        signedInWithBalance(0, 0);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        await("the recharge options", () -> recharge.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("0", recharge.mGemText.getText().toString());

        // Clicking the first recharge option places an order, which the backend refuses.
        recharge.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        awaitToast("payments are not available");
        assertEquals(0, AssetBalance.getGem());
    }

    @Test
    public void wechatPaidReportLeavesTheOrderUnpaid() throws Exception {
        signedInWithBalance(0, 0);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // As if an order had been made and WeChat then reported it paid.
        recharge.payEntity = new PayEntity();
        recharge.payEntity.setBusOrderCode("order-1");
        // The event goes out over the app's event bus; the activity answers with the toast below,
        // and the gem count stays 0.
        EventBusHelper.post(new WeiXinPayEvent(1));
        awaitToast("订单错误: unpaid");
        assertEquals("0", recharge.mGemText.getText().toString());
    }

    @Test
    public void goldExchangeIsRefusedAndGoldStays() throws Exception {
        signedInWithBalance(0, 500);
        GoldExchangeActivity exchange = Robolectric.buildActivity(GoldExchangeActivity.class).setup().get();
        await("the exchange options", () -> exchange.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("500", exchange.mCurGoldText.getText().toString());

        exchange.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The exchange first asks for confirmation in a dialog; its OK button sends the exchange.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick();
        awaitToast("payments are not available");
        assertEquals(500, AssetBalance.getCurrentGold());
    }

    @Test
    public void goldWithdrawalIsRefusedAndBindingReportsNoWechat() throws Exception {
        signedInWithBalance(0, 500);
        // The page reads its withdrawal limits from SystemConfigSp, so they are put there before
        // the activity is built.
        SystemConfigSp.getInstance().put(SystemConfigSp.KEY_cashVoucherMin, 100);
        SystemConfigSp.getInstance().put(SystemConfigSp.KEY_cashVoucherMax, 20000);
        GoldWithdrawalActivity activity = Robolectric.buildActivity(GoldWithdrawalActivity.class).setup().get();
        GoldWithdrawalFragment page = null;
        // Every attached fragment is cast to GoldWithdrawalFragment and the last one is kept. Any
        // other fragment type throws ClassCastException, and with none, page stays null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            page = (GoldWithdrawalFragment) f;
        }
        // Copied into a final local so the lambda below can use it.
        GoldWithdrawalFragment withdrawal = page;
        // The 500 gold set above is shown as 5 of withdrawable cash.
        await("the withdrawable cash", () -> "5".equals(withdrawal.mMoneyText.getText().toString()));
        assertEquals("未绑定", withdrawal.mWechatBindStatus.getText().toString());

        // Tapping the binding row gives the not-installed toast, built from the same string
        // resources the app uses.
        click(withdrawal.getView(), R.id.wechat_bind_layout);
        awaitToast(activity.getString(R.string.account_platform_not_installed, activity.getString(R.string.account_login_wechat)));

        // 3 is within the 5 available, so the request reaches the backend and is refused there.
        withdrawal.mMoneyEditText.setText("3");
        click(withdrawal.getView(), R.id.btn_withdrawal);
        awaitToast("提现暂未开放，本次申请未打款");
    }
}
