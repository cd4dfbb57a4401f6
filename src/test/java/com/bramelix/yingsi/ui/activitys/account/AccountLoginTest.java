/*
 * Drives each login screen through a real activity built by Robolectric: a test fills the fields
 * with the TestBackend helpers, taps the login button, and then checks the Intent the activity
 * started along with the stored login state. Each test that logs in by password first registers a
 * new mobile from newMobile. The code test instead reads back the code the server issued for that
 * mobile. NewLoginActivity keeps its pages in its fragments list, and page() must be called before
 * a page is touched, because a fragment has no view until the pager has created it.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Intent;
import android.view.View;

import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.AppNavigator;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Logging in on NewLoginActivity (SMS code and password pages, QQ), LoginActivity and
 * MobileLoginActivity against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountLoginTest {

    @Before
    public void setUp() throws Exception {
        start();
        // The system config is loaded before every test, so each login screen starts with it
        // already in place.
        loadSystemConfig();
    }

    /**
     * Waits until the fragment at this index has built its view, then returns that view; the tests
     * use index 0 for the code page and index 1 for the password page.
     */
    private static View page(NewLoginActivity activity, int index) throws InterruptedException {
        await("login page " + index, () -> activity.fragments.get(index).getView() != null);
        return activity.fragments.get(index).getView();
    }

    /** Code page: a new mobile gets a code, logs in with it and is asked to complete the profile. */
    @Test
    public void newLoginByCodeOpensProfileCompletion() throws Exception {
        String mobile = newMobile();
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        View page = page(activity, 0);
        type(page, R.id.mobile, mobile);
        click(page, R.id.btn_get_mobile_code);
        // The success toast shows that the code request went out, so lastCode can read back the
        // code issued for this mobile only after this wait.
        awaitToast(activity.getString(R.string.get_mobile_code_success));

        type(page, R.id.mobile_code, lastCode(mobile));
        click(page, R.id.btn_login);
        Intent next = awaitStarted(activity);
        assertEquals(PerfectUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty token shows that the code login stored a session, even though the next
        // screen is profile completion and not the main screen.
        assertFalse(LoginSp.getInstance().getToken().isEmpty());
    }

    /** Page statistics: only the shown page is counted, once, and each start is ended. */
    @Test
    public void newLoginCountsOnlyTheShownPage() throws Exception {
        ActivityController<NewLoginActivity> controller = Robolectric.buildActivity(NewLoginActivity.class).setup();
        // Waits for page 1's view so both pages exist before the switch; only page changes should
        // then add statistics lines.
        page(controller.get(), 1);
        controller.get().viewPager.setCurrentItem(1);
        // Pausing the activity ends the statistics for the page on show, which produces the last
        // umengPageEnd line.
        controller.pause();
        // Keeps, in order, only the page-statistics lines logged under the "weitu" tag, so the
        // assertion checks both their sequence and that no page was counted twice.
        List<String> events = ShadowLog.getLogsForTag("weitu").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("umengPage")).collect(Collectors.toList());
        // Expected trace: the code page (index 0) starts, and ends when item 1 is selected; the
        // password page then starts, and ends on pause. That gives four lines, with no start for a
        // page that was only created.
        assertEquals(Arrays.asList("umengPageStart: NewLoginCodeFragment", "umengPageEnd: NewLoginCodeFragment",
                "umengPageStart: NewLoginFragment", "umengPageEnd: NewLoginFragment"), events);
    }

    /** Password page: a registered account logs in and the app returns to MainActivity; QQ is not installed. */
    @Test
    public void newLoginByPasswordReturnsToMain() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret1");
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();

        // The QQ button is found on the decor view rather than on a page, and with no QQ app
        // installed the tap only shows the not-installed toast.
        click(activity.getWindow().getDecorView(), R.id.login_qq);
        awaitToast(activity.getString(R.string.account_platform_not_installed, "QQ"));

        View page = page(activity, 1);
        type(page, R.id.mobile, mobile);
        type(page, R.id.password, "secret1");
        click(page, R.id.btn_login);
        Intent next = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(isLoggedIn());
    }

    /** The register page is one tap away and ToLoginPageEvent brings back the login page, which logs in and closes. */
    @Test
    public void loginActivitySwitchesPagesAndClosesAfterLogin() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret2");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both fragments are found by their tags right after setup, so both exist together; the
        // test only switches which one is shown.
        View login = activity.getSupportFragmentManager().findFragmentByTag("login").getView();
        View register = activity.getSupportFragmentManager().findFragmentByTag("register").getView();
        assertTrue(login.isShown());

        // The first child of the toolbar's right menu opens the register page; performClick
        // returns true only when a click listener is set on it.
        assertTrue(activity.getToolbar().getRightMenuContainer().getChildAt(0).performClick());
        assertTrue(register.isShown());
        assertFalse(login.isShown());
        click(register, R.id.to_login);
        assertTrue(login.isShown());

        type(login, R.id.mobile, mobile);
        type(login, R.id.password, "secret2");
        click(login, R.id.btn_login);
        // LoginActivity finishes itself instead of starting another screen, so the test waits for
        // isFinishing rather than for a started Intent.
        await("LoginActivity to close", activity::isFinishing);
        assertTrue(isLoggedIn());
    }

    /** The older mobile + password screen logs in and opens MainActivity. */
    @Test
    public void mobileLoginOpensMain() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret3");
        MobileLoginActivity activity = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        type(root, R.id.mobile, mobile);
        type(root, R.id.password, "secret3");
        click(root, R.id.btn_login);
        Intent next = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(isLoggedIn());
    }
}
