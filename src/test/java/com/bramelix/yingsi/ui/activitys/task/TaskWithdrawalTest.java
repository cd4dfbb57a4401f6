/*
 * Tests the ore and red packet withdrawal pages under Robolectric. Each test first signs in with
 * set balances and withdrawal limits through TaskSupport. It then opens TaskWithdrawalActivity
 * with open, finds the page fragment with page, and drives that page's views directly. Results are
 * read from toasts, the latest dialog, the next started activity, or the assets the backend
 * returns afterwards through TaskApi.
 */
package com.bramelix.yingsi.ui.activitys.task;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.bramelix.yingsi.core.bo.task.TaskAssetsBo;
import com.bramelix.yingsi.ui.activitys.task.fragments.TaskWithdrawalIntegralFragment;
import com.bramelix.yingsi.ui.activitys.task.fragments.TaskWithdrawalRedpacketFragment;
import com.weitu666.weitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BalanceNotEnoughDialog;
import unnamed.OreInsufficientDialog;
import unnamed.ResultCallback2;
import unnamed.TaskApi;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitToast;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.ui.activitys.task.TaskSupport.call;
import static com.bramelix.yingsi.ui.activitys.task.TaskSupport.host;
import static com.bramelix.yingsi.ui.activitys.task.TaskSupport.signedInWithBalance;
import static com.bramelix.yingsi.ui.activitys.task.TaskSupport.started;
import static com.bramelix.yingsi.ui.activitys.task.TaskSupport.withdrawalLimits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdrawing ore or red packets. The backend refuses every withdrawal and the money stays;
 * a balance below the smallest withdrawal shows the page's own dialog instead of asking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskWithdrawalTest {

    /**
     * start(host, redPacket) runs first, and the intent that started(host, ...) then returns is
     * what buildActivity uses, so the activity gets the extras start puts in. setup() takes the
     * activity through create, start and resume before it is returned.
     */
    private static TaskWithdrawalActivity open(boolean redPacket) {
        Activity host = host();
        TaskWithdrawalActivity.start(host, redPacket);
        return Robolectric.buildActivity(TaskWithdrawalActivity.class, started(host, TaskWithdrawalActivity.class)).setup().get();
    }

    /**
     * Returns the first fragment of the wanted type that the activity's fragment manager holds. If
     * none is attached yet, it throws an AssertionError naming the type rather than returning
     * null.
     */
    private static <T extends Fragment> T page(TaskWithdrawalActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void redPacketWithdrawalIsRefusedAndMoneyStays() throws Exception {
        // The second balance is 500, which the page shows as "5" in the await below.
        signedInWithBalance(0, 500);
        withdrawalLimits();
        TaskWithdrawalActivity activity = open(true);
        TaskWithdrawalRedpacketFragment page = page(activity, TaskWithdrawalRedpacketFragment.class);
        // Waits until the page has loaded its balance, so the withdrawal below runs against it.
        await("the red packet balance", () -> "5".equals(page.mMoneyText.getText().toString()));

        page.mMoneyEditText.setText("3");
        click(page.getView(), R.id.btn_withdrawal);
        awaitToast("提现暂未开放，本次申请未打款");

        // call turns the callback-style loadAssets into a returned value. The voucher still reads
        // 500 after the refused withdrawal of 3, so nothing left the account.
        TaskAssetsBo assets = (TaskAssetsBo) call((ResultCallback2<TaskAssetsBo> cb) -> TaskApi.loadAssets(cb));
        assertEquals(500, assets.getVoucher());
    }

    /** A 0 typed in front of an amount is dropped and the rest of the amount stays. */
    @Test
    public void zeroTypedInFrontOfTheAmountKeepsTheAmount() throws Exception {
        signedInWithBalance(0, 500);
        withdrawalLimits();
        TaskWithdrawalActivity activity = open(true);
        TaskWithdrawalRedpacketFragment page = page(activity, TaskWithdrawalRedpacketFragment.class);
        await("the red packet balance", () -> "5".equals(page.mMoneyText.getText().toString()));

        page.mMoneyEditText.setText("150");
        // Inserting at position 0 would give "0150"; the field must drop that leading 0 and keep
        // "150".
        page.mMoneyEditText.getText().insert(0, "0");
        assertEquals("150", page.mMoneyEditText.getText().toString());
    }

    @Test
    public void balanceBelowTheMinimumShowsItsDialog() throws Exception {
        // Both balances are 0, so typing 1 is above the balance on either page.
        signedInWithBalance(0, 0);
        withdrawalLimits();
        TaskWithdrawalActivity activity = open(false);
        TaskWithdrawalIntegralFragment ore = page(activity, TaskWithdrawalIntegralFragment.class);
        ore.mMoneyEditText.setText("1");
        click(ore.getView(), R.id.btn_withdrawal);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OreInsufficientDialog);
        // Closes the ore dialog before switching pages, so the next dialog checked is the red
        // packet one.
        ShadowDialog.getLatestDialog().dismiss();

        // Item 1 of the pager is the red packet page, which page then finds among the fragments.
        activity.mViewPager.setCurrentItem(1);
        TaskWithdrawalRedpacketFragment redPacket = page(activity, TaskWithdrawalRedpacketFragment.class);
        redPacket.mMoneyEditText.setText("1");
        click(redPacket.getView(), R.id.btn_withdrawal);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BalanceNotEnoughDialog);
        // Its button leads to the tasks that earn red packets.
        assertTrue(dialog.findViewById(R.id.balance_not_enough_go).performClick());
        // The intent the dialog's button started is read from the activity's shadow; it must name
        // TaskListActivity.
        assertEquals(TaskListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
