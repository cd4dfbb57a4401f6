/*
 * Covers the screens that follow a first login. PerfectUserInfoActivity is opened with the
 * logged-in UserInfoEntity as its user_info extra. LoginRecommendUserActivity lists other
 * accounts, and UserInviteCodeWriteActivity accepts another account's invite code. registerUser
 * and login return the entity, which supplies the invite code and nickname the tests compare
 * against. Lists and screens fill in after setup, so each test waits on the view state it needs
 * before clicking.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.fragments.LoginRecommendUserFragment;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Completing the profile after the first login, the users recommended right
 * after it, and entering the code of the user who invited me.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountProfileTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    /** A nickname and a field are saved; login finishes in MainActivity and the recommend page follows. */
    @Test
    public void perfectUserInfoSavesProfileAndFinishesLogin() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret9");
        UserInfoEntity user = login(mobile, "secret9");
        // The profile screen takes the user from the user_info extra, so it is built from an
        // explicit Intent rather than the default one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerfectUserInfoActivity.class);
        intent.putExtra("user_info", user);
        PerfectUserInfoActivity activity = Robolectric.buildActivity(PerfectUserInfoActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        FlowLayout fields = root.findViewById(R.id.flowLayout);
        // The labels arrive after setup; clicking before any child exists would fail on a null
        // child.
        await("the field labels", () -> fields.getChildCount() > 0);
        // The first field is chosen through the label_text_view inside its label.
        click(fields.getChildAt(0), R.id.label_text_view);

        // For an 11-digit mobile such as 13800001234, substring(7) gives 1234, so the nickname
        // ends in the account's last four digits and differs per test.
        String nickName = "昵称" + mobile.substring(7);
        type(root, R.id.input_nick_name_view, nickName);
        // open_yinsi_btn submits the profile on this screen, as the nickname-changed toast that
        // follows shows.
        click(root, R.id.open_yinsi_btn);
        awaitToast(activity.getString(R.string.ys_change_nick_name_successed_toast_txt));
        // Robolectric hands back the started activities newest first.
        assertEquals(LoginRecommendUserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each Intent it returns, so this second call sees the
        // MainActivity start.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(nickName, UserInfoSp.getInstance().getNickname());
        assertTrue(isLoggedIn());
    }

    /** Other users are listed after login, and "完成" leaves the page. */
    @Test
    public void recommendUsersAfterLogin() throws Exception {
        // Another account is registered first so the recommend list has at least one other user to
        // show.
        registerUser(newMobile(), "others1");
        String mobile = newMobile();
        registerUser(mobile, "secret10");
        login(mobile, "secret10");
        LoginRecommendUserActivity activity = Robolectric.buildActivity(LoginRecommendUserActivity.class).setup().get();
        // The page fragment sits in fragment_container; its adapter is read directly to see the
        // loaded items.
        LoginRecommendUserFragment page = (LoginRecommendUserFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        await("recommended users", () -> page.adapter.getItems().size() > 0);

        // The first right toolbar item leaves the page; performClick returns true only if a
        // listener handled it.
        assertTrue(activity.getToolbar().getRightMenuContainer().getChildAt(0).performClick());
        assertTrue(activity.isFinishing());
    }

    /** The inviter's code is accepted and the inviter is shown. */
    @Test
    public void inviteCodeBindsInviter() throws Exception {
        UserInfoEntity inviter = registerUser(newMobile(), "inviter2");
        String mobile = newMobile();
        registerUser(mobile, "secret11");
        login(mobile, "secret11");
        UserInviteCodeWriteActivity activity = Robolectric.buildActivity(UserInviteCodeWriteActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        View submit = root.findViewById(R.id.submit_invite_code_btn);
        // Waits for both the presenter and the shown tips layout; checking the submit button
        // earlier could see a half-built screen.
        await("the invite screen to load", () -> activity.presenter != null && root.findViewById(R.id.tips_text_layout).isShown());
        // Submit starts disabled with no code typed and becomes enabled once the inviter's code is
        // entered.
        assertFalse(submit.isEnabled());

        type(root, R.id.invite_code_text_view, inviter.getInviteCode());
        assertTrue(submit.isEnabled());
        click(root, R.id.submit_invite_code_btn);
        awaitToast(activity.getString(R.string.account_invite_code_submitted));
        // After submission the inviter panel is shown, carrying the nickname registerUser returned
        // for the inviter.
        assertTrue(root.findViewById(R.id.show_who_one_layout).isShown());
        assertEquals(inviter.getNickName(), ((TextView) root.findViewById(R.id.invite_user_nick_name_text_view)).getText().toString());
    }
}
