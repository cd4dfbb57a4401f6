/*
 * Runs the register and password reset screens end to end. The user types a fresh mobile, requests
 * an SMS code and waits for its success toast. They then type the code read back with lastCode,
 * fill in the password and submit. Each test checks where the app goes next and proves the account
 * exists, either by its stored token or by logging in with the password just set. setUp calls
 * start() and then loadSystemConfig() before each test.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppNavigator;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Registering on NewRegisterActivity and MobileRegisterActivity, and resetting a
 * forgotten password on ForgetPasswordActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountRegisterTest {

    @Before
    public void setUp() throws Exception {
        start();
        loadSystemConfig();
    }

    /** Register with an invite code; the new account goes on to profile completion. */
    @Test
    public void newRegisterCreatesAccountAndOpensProfileCompletion() throws Exception {
        // An existing account supplies a real invite code for the form.
        UserInfoEntity inviter = registerUser(newMobile(), "inviter1");
        String mobile = newMobile();
        NewRegisterActivity activity = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        // The register form is the fragment in fragment_container, and its view is used for every
        // field lookup.
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        type(page, R.id.mobile, mobile);
        click(page, R.id.btn_get_mobile_code);
        awaitToast(activity.getString(R.string.get_mobile_code_success));
        type(page, R.id.mobile_code, lastCode(mobile));
        type(page, R.id.password, "secret4");
        type(page, R.id.invite_code, inviter.getInviteCode());
        click(page, R.id.btn_register);

        Intent next = awaitStarted(activity);
        assertEquals(PerfectUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // Registration both starts profile completion and finishes the register screen.
        assertTrue(activity.isFinishing());
        // The token is stored at once, so the account is logged in before its profile is
        // completed.
        assertFalse(LoginSp.getInstance().getToken().isEmpty());
    }

    /** The older register screen registers and continues the login. */
    @Test
    public void mobileRegisterCreatesAccount() throws Exception {
        String mobile = newMobile();
        MobileRegisterActivity activity = Robolectric.buildActivity(MobileRegisterActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        type(root, R.id.mobile, mobile);
        click(root, R.id.btn_get_mobile_code);
        awaitToast(activity.getString(R.string.get_mobile_code_success));
        type(root, R.id.mobile_code, lastCode(mobile));
        type(root, R.id.password, "secret5");
        click(root, R.id.btn_register);

        // This screen shows a register success toast before it moves on, so the toast is awaited
        // before the next Intent.
        awaitToast(activity.getString(R.string.register_success));
        Intent next = awaitStarted(activity);
        assertEquals(PerfectUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The account exists now: its password signs in.
        login(mobile, "secret5");
    }

    /** A code sent to the mobile lets the user set a new password, which then signs in. */
    @Test
    public void forgetPasswordSetsNewPassword() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "oldpass1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class);
        // The screen takes the mobile from the phone extra, which is why the test never types into
        // a mobile field.
        intent.putExtra("phone", mobile);
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        click(root, R.id.btn_get_mobile_code);
        awaitToast(activity.getString(R.string.get_mobile_code_success));
        type(root, R.id.mobile_code, lastCode(mobile));
        type(root, R.id.password, "newpass1");
        click(root, R.id.btn_complete);

        // This fixed success toast is the signal that the reset went through, before the screen
        // finishes.
        awaitToast("修改成功");
        assertTrue(activity.isFinishing());
        // Signing in with newpass1 shows the reset reached the account.
        login(mobile, "newpass1");
    }
}
