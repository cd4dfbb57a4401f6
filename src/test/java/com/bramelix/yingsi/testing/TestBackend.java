/*
 * Test support that keeps one BackendServer for the whole test JVM and points the app at it.
 * start() must run before the other helpers here, since lastCode reads that server's store.
 * start() also logs out and resets the static click guards left over from earlier tests. await()
 * drives the main looper until a condition holds or ten seconds pass. The toast, started-activity,
 * system-config and account helpers build on await, with the account helpers using the app's own
 * LoginHelper calls through Remote.result. type() and click() act on views by id.
 */
package com.bramelix.yingsi.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import unnamed.ApiServiceFactory;
import unnamed.AppNavigator;
import unnamed.ClickUtils;
import unnamed.LoginHelper;
import unnamed.RetrofitClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For Robolectric tests of screens that talk to the backend: one backend stand-in per test JVM,
 * the app pointed at it, the main looper run while replies arrive, and small input helpers.
 */
public final class TestBackend {

    /**
     * Created on the first start() and kept for every later test in the JVM.
     */
    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * Starts the stand-in once (on a free port), points the host setting and the app's Retrofit
     * at it (another test may have built Retrofit for another host before), and logs out.
     */
    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which getHostUrl() then reports.
            server = new BackendServer(0).start();
        }
        InstallSp.getInstance().setHostUrl(server.getHostUrl());
        // The POI host setting is pointed at the same server.
        InstallSp.getInstance().setPoiHostUrl(server.getHostUrl());
        // Retrofit is rebuilt when it is missing or was built for another base URL. Clearing it
        // first makes getRetrofit() build anew, and the new factory instance makes later API
        // services use that client.
        if (RetrofitClient.retrofit == null || !RetrofitClient.retrofit.baseUrl().toString().equals(server.getHostUrl())) {
            RetrofitClient.retrofit = null;
            ApiServiceFactory.ApiServiceFactoryHolder.instance = new ApiServiceFactory(RetrofitClient.getRetrofit());
        }
        // Login and user info are cleared on every start, so each test begins logged out.
        LoginSp.getInstance().clear();
        UserInfoSp.getInstance().clear();
        // The clock starts again with each test; an old "last click" would drop the first taps.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        // ButterKnife drops clicks until its "enable again" runnable runs; a test that ended
        // before running it would leave later tests' clicks dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return server;
    }

    /**
     * Loads the system config as MainActivity does at start (until then the captcha is on); a load
     * cut off by the end of an earlier test would block it, so that mark is cleared first.
     */
    public static void loadSystemConfig() throws InterruptedException {
        // The loading mark is cleared first, so reloadConfig() is not blocked by a load from an
        // earlier test.
        AppNavigator.setSystemLoading(false);
        AppNavigator.reloadConfig();
        // The wait ends once captchaSignIn reads false, which this code takes as the config having
        // arrived.
        await("the system config", () -> !SystemConfigSp.getInstance().getCaptchaSignIn());
    }

    /**
     * The 1390000 prefix used here differs from Remote's 1370000, so the two counters never
     * produce the same mobile.
     */
    private static int mobiles;

    /** A mobile number no other test uses. */
    public static synchronized String newMobile() {
        // For example, the first call gives "13900000001".
        return String.format("1390000%04d", ++mobiles);
    }

    /** The SMS code the stand-in last sent to the mobile (it writes each one to its log). */
    public static String lastCode(String mobile) {
        // Reads the server's store, so start() must have run first.
        return server.store().lastCode(mobile);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any waiting, so one that already holds returns after a
        // single final idle.
        while (!condition.getAsBoolean()) {
            // Fails the test once ten seconds of real time have passed.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each pass moves the looper clock 50 ms, so delayed posts such as retries can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Runs whatever is still due at the current clock after the condition holds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a toast with this text is shown. */
    public static void awaitToast(String text) throws InterruptedException {
        // The message names the latest toast that was shown, to help when the expected one never
        // appears.
        await("toast \"" + text + "\" (last: " + ShadowToast.getTextOfLatestToast() + ")",
                () -> ShadowToast.showedToast(text));
    }

    /** Waits until the activity starts another one, and returns that intent. */
    public static Intent awaitStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        await("an activity started by " + from.getClass().getSimpleName(), () -> {
            // getNextStartedActivity takes the intent off the queue, so it is kept in the array
            // for the return.
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Registers an account through the app's own calls (register SMS code, then sign-up) and
     * logs out again, so a test starts with a known account. Returns the account's user info.
     */
    public static UserInfoEntity registerUser(String mobile, String password) throws InterruptedException {
        // The SMS code must be sent first, because the sign-up passes the code the server recorded
        // for this mobile.
        Object sent = Remote.result("the register code", cb -> LoginHelper.sendSmsCode(mobile, null, cb));
        assertTrue("code not sent: " + sent, !(sent instanceof Throwable));
        Object user = Remote.<UserInfoEntity>result("the sign-up",
                cb -> LoginHelper.registerWithVerify(mobile, password, lastCode(mobile), cb));
        assertTrue("sign-up failed: " + user, user instanceof UserInfoEntity);
        // Clears the login the sign-up may have stored, so the test starts logged out with a known
        // account.
        LoginSp.getInstance().clear();
        UserInfoSp.getInstance().clear();
        return (UserInfoEntity) user;
    }

    /** Signs in by password through the app's call and keeps the login, as the login screens do. */
    public static UserInfoEntity login(String mobile, String password) throws InterruptedException {
        Object user = Remote.<UserInfoEntity>result("the sign-in", cb -> LoginHelper.loginByPassword(mobile, password, null, cb));
        assertTrue("sign-in failed: " + user, user instanceof UserInfoEntity);
        // saveLoginState keeps the login, so calls made after this one carry this user's token.
        LoginHelper.saveLoginState((UserInfoEntity) user);
        return (UserInfoEntity) user;
    }

    /**
     * The view must be an EditText, or the cast throws.
     */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        // performClick() returns true only when a click listener ran, so this also requires the
        // view to have one; the idle then runs what the click posted.
        assertTrue(root.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean isLoggedIn() {
        // Both the login flag and a non-empty token are required to count as logged in.
        return LoginSp.getInstance().isLogin() && !LoginSp.getInstance().getToken().isEmpty();
    }
}
