/*
 * Checks that the login and register screens refuse bad input with the exact message and leave the
 * user logged out. Each test drives NewLoginActivity or NewRegisterActivity through its views and
 * waits for the error toast. It then asserts isLoggedIn is false and, after a refused login, that
 * no next activity was started. page waits for a login fragment to have a view: index 0 for the
 * code page, 1 for the password page.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.view.View;

import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppNavigator;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account rules, through the screens: a wrong SMS code, a wrong password, an empty mobile and
 * a mobile that is already registered are refused with a message and nobody is logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountRulesTest {

    @Before
    public void setUp() throws Exception {
        start();
        loadSystemConfig();
    }

    private static View page(NewLoginActivity activity, int index) throws InterruptedException {
        await("login page " + index, () -> activity.fragments.get(index).getView() != null);
        return activity.fragments.get(index).getView();
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        String mobile = newMobile();
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        View page = page(activity, 0);
        type(page, R.id.mobile, mobile);
        click(page, R.id.btn_get_mobile_code);
        awaitToast(activity.getString(R.string.get_mobile_code_success));
        // Picks a code sure to differ from the one sent: if the real code is 000000 it types
        // 111111, otherwise 000000.
        String wrong = lastCode(mobile).equals("000000") ? "111111" : "000000";
        type(page, R.id.mobile_code, wrong);
        click(page, R.id.btn_login);
        awaitToast("验证码错误或已过期");
        assertFalse(isLoggedIn());
        // A null next Intent shows the refused login opened no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "right123");
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        View page = page(activity, 1);
        type(page, R.id.mobile, mobile);
        type(page, R.id.password, "wrong123");
        click(page, R.id.btn_login);
        awaitToast("手机号或密码错误");
        assertFalse(isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyMobileIsRefusedBeforeAnyRequest() throws Exception {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        View page = page(activity, 0);
        // The field is set to empty explicitly rather than left untouched.
        type(page, R.id.mobile, "");
        click(page, R.id.btn_get_mobile_code);
        // The toast is read at once, with no await, because this refusal comes before any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The login button must refuse the empty mobile with the same message.
        click(page, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(isLoggedIn());
    }

    @Test
    public void registeredMobileCannotRegisterAgain() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "first123");
        NewRegisterActivity activity = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        type(page, R.id.mobile, mobile);
        click(page, R.id.btn_get_mobile_code);
        awaitToast("该手机号已注册");
        // A null lastCode shows no code was sent for the already registered mobile.
        assertNull(lastCode(mobile));
        assertFalse(isLoggedIn());
    }
}
