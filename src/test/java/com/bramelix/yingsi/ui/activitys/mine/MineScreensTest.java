/*
 * Robolectric tests of the Me-area screens, each run against the test backend. A test creates
 * accounts through MineSupport, logs one in, builds the screen's activity (usually from the intent
 * the app itself starts), and then polls with await until the screen shows what the server holds.
 * Which account is logged in when a call is made decides who acts, so the order of newAccount,
 * login and follow calls in each test is part of what it checks. Some tests also read the server
 * back through UserApi or WeiTuApi to confirm that a tap reached it.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.mine.StatNumEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.account.fragments.PersonalHomepageAskFragment;
import com.bramelix.yingsi.ui.activitys.account.fragments.PersonalHomepageYsFragment;
import com.bramelix.yingsi.ui.activitys.common.ImageDetailActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.HomeMineFragment;
import com.bramelix.yingsi.ui.activitys.wallet.WalletActivity;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import unnamed.UserApi;
import unnamed.WeiTuApi;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.ui.activitys.mine.MineSupport.call;
import static com.bramelix.yingsi.ui.activitys.mine.MineSupport.newAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One short test per screen of the Me area that the other test classes leave out: the Me tab (with
 * its questions page), someone's profile, the full-screen image, related users, liked media, VIP
 * grades, muted posts and recommended users.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any account, API call or screen the test creates.
        start();
    }

    private static void follow(long uid) throws InterruptedException {
        // The follower is whichever account is logged in at the moment of the call; call waits for
        // the callback and hands back its result.
        call("follow " + uid, (unnamed.ResultCallback2<FollowResultDataEntity> cb) -> UserApi.followUser(uid, cb));
    }

    /** The Me tab of the main screen shows my nickname, my fans count and my wallet entry. */
    @Test
    public void meTabShowsMyProfile() throws Exception {
        MineSupport.Account me = newAccount();
        // A second account logs in and follows me, so my fans count is exactly 1 when the tab is
        // checked below.
        newAccount().login();
        follow(me.uid());
        // Logging back in as me makes the tab show my own data, and the nickname read next is
        // mine.
        me.login();
        String nickName = UserInfoSp.getInstance().getNickname();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The extra and the explicit selectTab(3) both ask for the Me tab, which is found by the
        // fragment tag "main_tab_3".
        intent.putExtra("main_tab", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.selectTab(3);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        assertTrue(tab instanceof HomeMineFragment);
        HomeMineFragment mine = (HomeMineFragment) tab;
        // The tab's fields fill in after the profile load returns, so they are polled rather than
        // read once.
        await("my nickname", () -> nickName.equals(mine.userNameView.getText().toString()));
        await("my fans count", () -> "1".equals(mine.fansNumberView.getText().toString()));

        // The wallet entry: a new account holds nothing, and the entry opens the wallet.
        String empty = main.getString(R.string.ys_property_info_0_txt_1);
        // A new account holds nothing, so the entry shows the resource text for an empty balance.
        await("the empty balance", () -> empty.equals(mine.propertyPageBtn.getText().toString()));
        click(mine.getView(), R.id.property_page_btn);
        assertEquals(WalletActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    /** On the main screen started on the home tab, a tap on 我的 shows my nickname. */
    @Test
    public void meTabShowsMyNameWhenFirstTapped() throws Exception {
        MineSupport.Account me = newAccount().login();
        // The name comes from the mobile number from index 7 on; for an 11-digit number that is
        // its last four digits, which keeps names apart across runs.
        String nickName = "我是" + me.mobile.substring(7);
        call("name", (unnamed.ResultCallback2<UserInfoEntity> cb) -> UserApi.updateNickName(nickName, cb));
        // Logging in again after the rename means the screen built next works from the account as
        // it is after the change.
        me.login();

        // No tab extra is given, so the screen opens on its default tab, and the Me tab is reached
        // only by the tap below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), R.id.home_mine);
        HomeMineFragment mine = (HomeMineFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        await("my nickname", () -> nickName.equals(mine.userNameView.getText().toString()));
    }

    /** The Me tab's questions page lists the questions I asked, not the ones I answered. */
    @Test
    public void meTabQuestionsPageListsMyQuestions() throws Exception {
        MineSupport.Other other = MineSupport.newUser("mq" + MineSupport.unique());
        MineSupport.Account me = newAccount().login();
        MineSupport.Other meThere = MineSupport.meAsOther(me.info);
        long mine = meThere.ask(other.uid, "你用什么镜头？");
        meThere.answer(other.ask((int) me.uid(), "你在哪里拍的？"), "在海边");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.selectTab(3);
        HomeMineFragment tab = (HomeMineFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        // Index 2 of the tab's fragments is the questions page.
        PersonalHomepageAskFragment asks = (PersonalHomepageAskFragment) tab.fragments.get(2);
        await("my questions", () -> asks.dataList != null && asks.dataList.size() == 1);
        assertEquals(mine, asks.dataList.get(0).getQuestionInfo().getQtrId());
        assertTrue(MineSupport.shows(asks.recyclerView, "等待回答"));
    }

    /** Someone's profile shows their nickname, and its follow button raises their fans count. */
    @Test
    public void profileFollowButtonFollows() throws Exception {
        MineSupport.Account star = newAccount();
        MineSupport.Account me = newAccount().login();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // star is never logged in; the viewer is me, and the profile is opened through the intent
        // its start method gives the host.
        PersonalHomepageDetailsActivity.startWithUid(host, (int) star.uid());
        Intent intent = shadowOf(host).getNextStartedActivity();
        PersonalHomepageDetailsActivity profile = Robolectric.buildActivity(PersonalHomepageDetailsActivity.class, intent).setup().get();
        await("the nickname", () -> star.info.getNickName().equals(profile.userNameView.getText().toString()));
        await("the fans count", () -> "0".equals(profile.fansNumberView.getText().toString()));

        // The relation button follows star as me; the count on screen goes from 0 to 1.
        click(profile.getWindow().getDecorView(), R.id.btn_user_relation);
        await("the new fans count", () -> "1".equals(profile.fansNumberView.getText().toString()));
        // The server is read back too: star's stats count one fan, and the first fan listed is me.
        StatNumEntity stat = call("stat", (unnamed.ResultCallback2<StatNumEntity> cb) -> WeiTuApi.getStatNum(star.uid(), cb));
        assertEquals(1, stat.getFansNum());
        assertEquals(me.uid(), call("fans", (unnamed.ResultCallback2<com.bramelix.yingsi.core.bo.mine.FansDataEntity> cb)
                -> UserApi.getFans("", star.uid(), "", cb)).getList().get(0).uIdFans);
    }

    /** Someone's profile lists their post, and once closed its list loads nothing more. */
    @Test
    public void closedProfileLoadsNoMorePosts() throws Exception {
        MineSupport.Other star = MineSupport.newUser("ys" + MineSupport.unique());
        star.newPost("第一条");
        newAccount().login();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PersonalHomepageDetailsActivity.startWithUid(host, star.uid);
        // The controller is kept so the activity can be paused, stopped and destroyed below.
        ActivityController<PersonalHomepageDetailsActivity> profile =
                Robolectric.buildActivity(PersonalHomepageDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        PersonalHomepageYsFragment posts = (PersonalHomepageYsFragment) profile.get().ysFragment;
        await("the post", () -> posts.entityList != null && posts.entityList.size() == 1);

        // Once the activity is destroyed, MineSupport.run gives pending work time to come back;
        // the fragment's list must still hold just the one post.
        profile.pause().stop().destroy();
        MineSupport.run(1000);
        assertEquals(1, posts.entityList.size());
    }

    /** The full-screen image opens with the image it was given and closes with its button. */
    @Test
    public void imageDetailOpensAndCloses() throws Exception {
        java.io.File image = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // A real 32 by 32 PNG is written into the cache directory so the screen is given a path to
        // an existing file.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ImageDetailActivity.start(host, image.getAbsolutePath());
        Intent intent = shadowOf(host).getNextStartedActivity();
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        assertEquals(image.getAbsolutePath(), activity.filePath);
        click(activity.getWindow().getDecorView(), R.id.closeBtn);
        // The close button must finish the activity.
        assertTrue(activity.isFinishing());
    }

    /** The users related to someone are listed (here the users they follow). */
    @Test
    public void relatedUsersAreListed() throws Exception {
        MineSupport.Account a = newAccount();
        MineSupport.Account b = newAccount();
        // owner logs in and follows a and b, so owner's related users are exactly those two.
        MineSupport.Account owner = newAccount().login();
        follow(a.uid());
        follow(b.uid());
        // A different account then logs in, so the list is viewed by someone other than its owner.
        newAccount().login();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelatedUsersActivity.class);
        intent.putExtra("b_key_uid", owner.uid());
        intent.putExtra("b_key_nick_name", owner.info.getNickName());
        // An empty next cursor and an empty preloaded list leave the screen to load the users from
        // the server itself.
        intent.putExtra("b_key_next", "");
        intent.putExtra("b_key_data", new ArrayList<FoundRecommendUserEntity>());
        RelatedUsersActivity activity = Robolectric.buildActivity(RelatedUsersActivity.class, intent).setup().get();
        await("the related users", () -> activity.users.size() == 2);
        assertEquals(owner.info.getNickName(), activity.relatedUserNameView.getText().toString());
    }

    /** With nothing liked yet, my liked media show the empty state. */
    @Test
    public void myLikesStartEmpty() throws Exception {
        newAccount().login();
        MyLikeMediaActivity activity = Robolectric.buildActivity(MyLikeMediaActivity.class).setup().get();
        // A new account has liked nothing, so the screen must reach the empty state and keep no
        // media.
        await("the empty state", () -> activity.getMultiStateView().getViewState() == com.bramelix.yingsi.common.multistateview.MultiStateView.STATE_EMPTY);
        assertTrue(activity.mediaList.isEmpty());
    }

    /** The VIP grades are listed under my avatar and nickname. */
    @Test
    public void vipGradesAreListed() throws Exception {
        newAccount().login();
        UserVIPGradeDetailsActivity activity = Robolectric.buildActivity(UserVIPGradeDetailsActivity.class).setup().get();
        // Only checks that at least one grade arrives; the number of grades is set by the server.
        await("the grades", () -> activity.vipGradeList.size() > 0);
    }

    /** Other users are recommended, and one can be followed from the list. */
    @Test
    public void recommendedFriendsCanBeFollowed() throws Exception {
        newAccount();
        MineSupport.Account me = newAccount().login();
        RecommendFriendsActivity activity = Robolectric.buildActivity(RecommendFriendsActivity.class).setup().get();
        await("recommended users", () -> activity.recommendUsers.size() > 0);
        // The entity is kept from the list, and the await below reads it, so the tap has to update
        // that same object for the test to pass.
        UserInfoEntity first = activity.recommendUsers.get(0).getUserInfo();
        await("the row", () -> activity.recyclerView.findViewHolderForAdapterPosition(0) != null);
        View followBtn = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow_btn);
        // performClick returns true only when the button has a click listener.
        assertTrue(followBtn.performClick());
        await("the follow", () -> first.getIsFollow() == 1);
        StatNumEntity stat = call("stat", (unnamed.ResultCallback2<StatNumEntity> cb) -> WeiTuApi.getStatNum(me.uid(), cb));
        // The server must then count exactly one followed user for me.
        assertEquals(1, stat.getFollowNum());
    }

    /** With no post muted, the list of muted posts is empty. */
    @Test
    public void mutedPostsStartEmpty() throws Exception {
        newAccount().login();
        // A new account has muted no posts, so the screen must reach the empty state with an empty
        // data list.
        UpdateNoNoticeContentActivity activity = Robolectric.buildActivity(UpdateNoNoticeContentActivity.class).setup().get();
        await("the empty state", () -> activity.getMultiStateView().getViewState() == com.bramelix.yingsi.common.multistateview.MultiStateView.STATE_EMPTY);
        assertTrue(activity.dataList.isEmpty());
    }
}
