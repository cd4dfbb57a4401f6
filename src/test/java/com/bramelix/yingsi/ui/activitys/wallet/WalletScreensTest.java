/*
 * Tests the wallet, gold account and withdrawal record screens against the test backend. It also
 * holds signedInWithBalance and text, which WalletPayTest reuses. signedInWithBalance makes a
 * fresh account, writes its balances straight into the server store, and makes the app fetch them.
 * Each test then opens a screen with Robolectric and waits for what the backend sends.
 */
package com.bramelix.yingsi.ui.activitys.wallet;

import android.view.View;
import android.widget.TextView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.task.ApplyResultBo;
import com.bramelix.yingsi.testing.TestBackend;
import com.weitu666.weitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import unnamed.AssetBalance;
import unnamed.ResultCallback2;
import unnamed.TaskApi;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static org.junit.Assert.assertEquals;

/**
 * The wallet records, the gold account and the withdrawal records show what the
 * backend holds; balances move only by the test's own setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletScreensTest {

    /** A new signed-in account with these balances, already stored by the app (TaskApi.refreshAssets). */
    static void signedInWithBalance(long gem, long voucher) throws Exception {
        // A new mobile number each call gives every test its own account, so balances and records
        // from other tests never show.
        BackendServer server = TestBackend.start();
        String mobile = TestBackend.newMobile();
        TestBackend.registerUser(mobile, "pw123456");
        UserInfoEntity user = TestBackend.login(mobile, "pw123456");
        // Writing the store bypasses the app, which only learns the balances through
        // refreshAssets.
        server.store().setBalance(user.uId, gem, voucher);
        TaskApi.refreshAssets();
        // Waits until both values reach AssetBalance: the first argument as the gem count, the
        // second as current gold.
        await("the balances", () -> AssetBalance.getGem() == gem && AssetBalance.getCurrentGold() == voucher);
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsBalancesAndRecords() throws Exception {
        signedInWithBalance(60, 500);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Position 2 being bound means the header and both balance records are on screen.
        await("the records", () -> wallet.mRecyclerView.findViewHolderForAdapterPosition(2) != null);

        View header = wallet.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("60", text(header, R.id.wallet_header_gem));
        assertEquals("500", text(header, R.id.wallet_header_gold));
        // Newest first: the voucher change was recorded after the gem change.
        assertEquals("+500金券", text(wallet.mRecyclerView.findViewHolderForAdapterPosition(1).itemView, R.id.wallet_record_change));
        assertEquals("+60宝石", text(wallet.mRecyclerView.findViewHolderForAdapterPosition(2).itemView, R.id.wallet_record_change));

        header.findViewById(R.id.wallet_header_gem_layout).performClick();
        assertEquals(RechargeActivity.class.getName(), awaitStarted(wallet).getComponent().getClassName());
    }

    @Test
    public void goldAccountShowsGoldAndWithdrawableCash() throws Exception {
        signedInWithBalance(0, 500);
        MyGoldActivity gold = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        // 500 gold is shown as 5 of withdrawable cash.
        await("the withdrawable cash", () -> "5".equals(gold.mWithdrawalText.getText().toString()));
        assertEquals("500", gold.mCurGoldText.getText().toString());

        // Searches from the activity's content view, which holds the whole layout.
        click(gold.findViewById(android.R.id.content), R.id.btn_withdrawal);
        assertEquals(GoldWithdrawalActivity.class.getName(), awaitStarted(gold).getComponent().getClassName());
    }

    @Test
    public void withdrawalRecordsListTheRefusedApplication() throws Exception {
        signedInWithBalance(0, 500);
        // A one-element array lets the anonymous callback hand back the error; only onFailure is
        // overridden, since a refusal is expected.
        Object[] refused = new Object[1];
        TaskApi.submitWithdrawal(300, new ResultCallback2<ApplyResultBo>() {
            @Override
            public void onFailure(Throwable error) {
                refused[0] = error;
            }
        });
        await("the refusal", () -> refused[0] != null);

        WithdrawalRecordListActivity records = Robolectric.buildActivity(WithdrawalRecordListActivity.class).setup().get();
        await("the record", () -> records.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        // Nothing was paid out.
        assertEquals("0", records.mWithdrawalValue.getText().toString());
        // The 300 requested is listed as -3, the same scale as 500 gold showing as 5.
        assertEquals("-3", text(records.mRecyclerView.findViewHolderForAdapterPosition(0).itemView, R.id.apply_money));
    }
}
