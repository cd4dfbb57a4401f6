/*
 * Exercises the mobile screens of a logged-in account. Each test registers and logs in, builds the
 * screen and fills in a fresh SMS code with getCode. It then presses btn_bind and checks the
 * success toast, that the activity finished, and the phone UserInfoSp now holds. A final login
 * with the new mobile proves the account itself moved to that number. getCode types into the
 * screen's views, so it runs only after the activity is set up.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Intent;
import android.view.View;

import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Binding (from its tip screen), changing and unbinding the mobile of a logged-in
 * account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountMobileTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    /** Sends the code of the screen to the typed mobile and types it in. */
    private static void getCode(android.app.Activity activity, View root, String mobile) throws InterruptedException {
        type(root, R.id.mobile, mobile);
        click(root, R.id.btn_get_mobile_code);
        // The toast is awaited before lastCode so the code for this mobile has been sent; lastCode
        // can return null for a mobile with no code.
        awaitToast(activity.getString(R.string.get_mobile_code_success));
        type(root, R.id.mobile_code, lastCode(mobile));
    }

    /** The tip leads to MobileBindActivity, which binds a new mobile to the account. */
    @Test
    public void tipLeadsToBindingANewMobile() throws Exception {
        // The password is kept in a variable because it must still sign in after the mobile
        // changes, at the final login.
        String password = "secret6";
        String mobile = newMobile();
        registerUser(mobile, password);
        login(mobile, password);

        UnbindMobileTipActivity tip = Robolectric.buildActivity(UnbindMobileTipActivity.class).setup().get();
        click(tip.getWindow().getDecorView(), R.id.to_bind_mobile);
        // The tip both starts the bind screen and finishes itself, as the next two checks show.
        Intent toBind = awaitStarted(tip);
        assertEquals(MobileBindActivity.class.getName(), toBind.getComponent().getClassName());
        assertTrue(tip.isFinishing());

        // The bind screen is built from the Intent the tip started, so any extras it carries reach
        // MobileBindActivity.
        MobileBindActivity activity = Robolectric.buildActivity(MobileBindActivity.class, toBind).setup().get();
        View root = activity.getWindow().getDecorView();
        String newMobile = newMobile();
        getCode(activity, root, newMobile);
        click(root, R.id.btn_bind);
        awaitToast(activity.getString(R.string.mobile_binding_success));
        assertTrue(activity.isFinishing());
        assertEquals(newMobile, UserInfoSp.getInstance().getPhone());
        // Signing in with the new mobile and the original password shows the server rebound this
        // same account.
        login(newMobile, password);
    }

    /** The account's mobile is changed; the new one signs in. */
    @Test
    public void changeMobile() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret7");
        login(mobile, "secret7");
        MobileChangeActivity activity = Robolectric.buildActivity(MobileChangeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        String newMobile = newMobile();
        getCode(activity, root, newMobile);
        // The change screen submits through a button with the btn_bind id as well.
        click(root, R.id.btn_bind);
        awaitToast(activity.getString(R.string.mobile_change_success));
        assertTrue(activity.isFinishing());
        assertEquals(newMobile, UserInfoSp.getInstance().getPhone());
        login(newMobile, "secret7");
    }

    /** The bound mobile (prefilled) is unbound with a code sent to it. */
    @Test
    public void unbindMobile() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret8");
        login(mobile, "secret8");
        MobileUnbindActivity activity = Robolectric.buildActivity(MobileUnbindActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The mobile field arrives prefilled with the bound number, so getCode retyping the same
        // number leaves it unchanged.
        assertEquals(mobile, ((android.widget.EditText) root.findViewById(R.id.mobile)).getText().toString());
        getCode(activity, root, mobile);
        click(root, R.id.btn_bind);
        awaitToast(activity.getString(R.string.mobile_unbind_success));
        assertTrue(activity.isFinishing());
        // After unbinding, UserInfoSp reports the phone as empty.
        assertEquals("", UserInfoSp.getInstance().getPhone());
    }
}
