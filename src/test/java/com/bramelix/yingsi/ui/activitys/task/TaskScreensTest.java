/*
 * Checks four task-area screens against the test backend. Each test signs in a fresh account whose
 * ore and red-packet balances it sets directly. Screens are opened the way the app opens them: a
 * start call on a plain host activity, after which the recorded intent is taken and the screen is
 * built from it. Lists are read through row, which forces a layout so view holders exist, and
 * await polls until asynchronous loads have filled them.
 */
package com.bramelix.yingsi.ui.activitys.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.task.ApplyResultBo;
import com.bramelix.yingsi.core.bo.task.TaskApplyRecordBo;
import com.bramelix.yingsi.core.bo.task.TaskBillingBo;
import com.bramelix.yingsi.core.bo.task.TaskBo;
import com.bramelix.yingsi.testing.TestBackend;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.publish.YingsiPublishActivity;
import com.bramelix.yingsi.ui.activitys.task.fragments.TaskBillingListFragment;
import com.bramelix.yingsi.ui.dialogs.ShowOneRmbDialog;
import com.weitu666.weitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.ResultCallback2;
import unnamed.TaskApi;
import unnamed.TaskAssetTitle;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.ui.activitys.task.TaskSupport.call;
import static com.bramelix.yingsi.ui.activitys.task.TaskSupport.host;
import static com.bramelix.yingsi.ui.activitys.task.TaskSupport.row;
import static com.bramelix.yingsi.ui.activitys.task.TaskSupport.signedInWithBalance;
import static com.bramelix.yingsi.ui.activitys.task.TaskSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task list, withdrawal records, billing list and the one-yuan prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskScreensTest {

    /**
     * Throws a NullPointerException if no view has the id, and a ClassCastException if the view is
     * not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void taskListShowsAssetsAndTasksAndOpensTaskLink() throws Exception {
        // 1200 ore and 300 fen of red packets; the header shows the 300 fen as 3.
        signedInWithBalance(1200, 300);
        TestBackend.loadSystemConfig();
        // Assets are refreshed before the screen opens, and the header is still awaited below in
        // case it binds before they arrive.
        TaskApi.refreshAssets();
        Activity host = host();
        TaskListActivity.start(host);
        TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class, started(host, TaskListActivity.class)).setup().get();
        RecyclerView list = activity.mRecyclerView;
        // More than one item means the asset header at position 0 plus at least one task at
        // position 1.
        await("the tasks", () -> list.getAdapter().getItemCount() > 1 && row(list, 1) != null);

        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        assertTrue(adapter.getItems().get(0) instanceof TaskAssetTitle);
        View header = row(list, 0);
        await("the assets", () -> text(header, R.id.total_ore).equals("矿石: 1200"));
        assertEquals("红包：3元", text(header, R.id.rmb));
        // The withdrawal fee and its page, from the system config.
        assertEquals("5‰", text(header, R.id.ore_percent));
        click(header, R.id.ore_percent_layout);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, awaitStarted(activity)).setup().get();
        // The browser must not finish itself during setup.
        assertFalse("the page opens and stays", browser.isFinishing());
        TaskBo create = (TaskBo) adapter.getItems().get(1);
        assertEquals("CONTENT_CREATE", create.getKey());
        // The description must end with the progress count 0 of 1 for the new account; the
        // description itself is the assertion message, so a failure shows it.
        assertTrue(create.getDesc(), create.getDesc().endsWith("（0/1）"));

        // The task's button opens its link: the publish screen.
        click(row(list, 1), R.id.task_action_btn);
        assertEquals(YingsiPublishActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void refusedWithdrawalIsListedUnpaidWithItsDetail() throws Exception {
        signedInWithBalance(0, 500);
        // The withdrawal of 300 is requested with 500 fen in the account and refused. call then
        // returns the Throwable, whose message must contain the refusal text.
        Object refused = call((ResultCallback2<ApplyResultBo> cb) -> TaskApi.applyForTask(2, 300, cb));
        assertTrue(String.valueOf(refused), refused instanceof Throwable && ((Throwable) refused).getMessage().contains("未打款"));

        // Built without an intent: the refused request still leaves a record, and it is read back
        // here.
        TaskWithdrawalRecordListActivity records = Robolectric.buildActivity(TaskWithdrawalRecordListActivity.class).setup().get();
        await("the record", () -> records.adapter.getItems().size() > 0 && row(records.mRecyclerView, 0) != null);
        TaskApplyRecordBo record = (TaskApplyRecordBo) records.adapter.getItems().get(0);
        // Money is kept in fen, so 300 fen is listed as -3, the minus marking money going out.
        assertEquals(300, record.getMoney());
        View row = row(records.mRecyclerView, 0);
        assertEquals("-3", text(row, R.id.apply_money));

        // Clicking the row starts the detail screen, which is then built from the recorded intent.
        assertTrue(row.performClick());
        TaskWithdrawalRecordDetailActivity detail = Robolectric.buildActivity(TaskWithdrawalRecordDetailActivity.class,
                awaitStarted(records)).setup().get();
        assertEquals("提现红包", detail.text.getText().toString());
        assertEquals("-3", detail.money.getText().toString());
        // The status text sits in the first child of the status layout.
        assertEquals("提现失败", text(detail.mStatusLayout.getChildAt(0), R.id.status_text));
    }

    @Test
    public void billingListShowsTheOreCredit() throws Exception {
        // 800 ore and no red packets; setting the balance is expected to leave an 800 ore credit
        // in the bill list.
        signedInWithBalance(800, 0);
        Activity host = host();
        TaskBillingListActivity.start(host, false);
        TaskBillingListActivity activity = Robolectric.buildActivity(TaskBillingListActivity.class,
                started(host, TaskBillingListActivity.class)).setup().get();
        TaskBillingListFragment ore = (TaskBillingListFragment) activity.fragments.get(0);
        // && short-circuits, so the adapter, an item and a laid-out row are checked in that order
        // without dereferencing a null.
        await("the ore bill", () -> ore.adapter != null && ore.adapter.getItems().size() > 0 && row(ore.mRecyclerView, 0) != null);
        TaskBillingBo bill = (TaskBillingBo) ore.adapter.getItems().get(0);
        assertEquals(800, bill.getMoney());
        assertEquals("+800矿石", text(row(ore.mRecyclerView, 0), R.id.billing_money));
    }

    @Test
    public void oneRmbPromptOpensRedPacketWithdrawal() throws Exception {
        // 100 fen of red packets, which is 1 yuan.
        signedInWithBalance(0, 100);
        Activity host = host();
        ShowOneRmbDialog dialog = ShowOneRmbDialog.createFollowOneRmbDialog(host);
        dialog.show();
        assertEquals("首个跟图专享", text(dialog.getWindow().getDecorView(), R.id.title));

        assertTrue(dialog.findViewById(R.id.btn_withdrawal).performClick());
        // The intent is read from the host, since the dialog was created with the host as its
        // context.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TaskWithdrawalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_rmb", false));
        assertFalse(dialog.isShowing());
    }
}
