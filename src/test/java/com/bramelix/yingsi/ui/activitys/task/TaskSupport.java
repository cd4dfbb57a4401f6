/*
 * Gives the task tests a signed-in account with set balances, withdrawal limits written into the
 * local system config, a plain host activity, checked start intents, laid-out list rows and
 * blocking request results. signedInWithBalance starts the backend and writes the balances
 * straight into its store after login, so it must run before any screen that reads them.
 */
package com.bramelix.yingsi.ui.activitys.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.testing.Remote;
import com.bramelix.yingsi.testing.TestBackend;

import org.robolectric.Robolectric;

import java.util.function.Consumer;

import backend.BackendServer;
import unnamed.ResultCallback2;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the task-area tests: a signed-in account whose balances the test sets (the app has
 * no way to add money), the withdrawal limits of the server config, and one app request run to
 * its end.
 */
final class TaskSupport {

    private TaskSupport() {
    }

    /** Registers and signs in a new account and sets its balances: ore (gems) and red packets (fen). */
    static int signedInWithBalance(long ore, long redPacket) throws Exception {
        // start returns the server, so the balance can be written into its store directly.
        BackendServer server = TestBackend.start();
        String mobile = TestBackend.newMobile();
        // Every account here uses the same password; only the mobile number differs.
        TestBackend.registerUser(mobile, "pw123456");
        UserInfoEntity user = TestBackend.login(mobile, "pw123456");
        // Balances are changed on the server side only, so the app sees them the next time it
        // asks.
        server.store().setBalance(user.uId, ore, redPacket);
        return user.uId;
    }

    /** Withdrawal limits as the server config gives them: 1 to 200 yuan, in fen. */
    static void withdrawalLimits() {
        SystemConfigSp config = SystemConfigSp.getInstance();
        // Ore and red packets get the same limits: a minimum of 100 and a maximum of 20000, e.g.
        // 20000 fen is 200 yuan.
        config.put(SystemConfigSp.KEY_cashOreMin, 100);
        config.put(SystemConfigSp.KEY_cashOreMax, 20000);
        config.put(SystemConfigSp.KEY_cashRmbMin, 100);
        config.put(SystemConfigSp.KEY_cashRmbMax, 20000);
    }

    /** A plain screen to start others from. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The intent the host's last start call sent, checked for its screen. */
    static Intent started(Activity host, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order; if nothing was started, the intent is null and the check throws.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list's row at this position, once the list has laid it out (a layout pass is forced). */
    static View row(RecyclerView list, int position) {
        View root = list.getRootView();
        // 720x1280 px is 360x640 dp at xhdpi (2x), matching the tests' qualifiers. Exact specs
        // force a full layout, so the RecyclerView binds the rows that fit.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null while the position is not laid out yet, which lets callers use it inside
        // await.
        return holder == null ? null : holder.itemView;
    }

    /** Runs one app request; returns its data, or the error it failed with. */
    static <T> Object call(Consumer<ResultCallback2<T>> request) throws InterruptedException {
        // The wait is left to Remote.result; callers check the returned Object's type to tell data
        // from a failure.
        return Remote.result("the request", request);
    }
}
