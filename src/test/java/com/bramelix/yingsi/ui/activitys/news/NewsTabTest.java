package com.bramelix.yingsi.ui.activitys.news;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.home.NewsNoticesEntity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.NewsDynamicsFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.NewsNoticesFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.TabQuestionAnswerFragment;
import com.bramelix.yingsi.ui.activitys.publish.ReplyAskActivity;
import com.google.gson.JsonObject;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ResultCallback2;
import unnamed.UserApi;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.call;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.loginViewer;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news tab of the main screen (tab 2) with the unread count of each page,
 * its notices page and its dynamics page; a page's unread count clears once the page is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsTabTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    /** Opens the main screen on the news tab as the scheme router does (page -1: none named). */
    static TabQuestionAnswerFragment openNewsTab(int newsPage) throws InterruptedException {
        MainActivity.launchWithTabPage(RuntimeEnvironment.getApplication(), 2, newsPage);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        assertTrue("news tab is " + tab, tab instanceof TabQuestionAnswerFragment);
        return (TabQuestionAnswerFragment) tab;
    }

    static int countNotices(NewsNoticesFragment page) {
        int n = 0;
        for (BaseMultiItemEntity item : page.items) {
            if (item instanceof NewsNoticesEntity) {
                n++;
            }
        }
        return n;
    }

    static int badge(TabQuestionAnswerFragment news, int page) {
        return news.smartTabLayout.getTabAt(page).findViewById(R.id.tab_unread_view).getVisibility();
    }

    /**
     * A follow and a question to me show as unread; the scheme page "notices" opens
     * the notices page, which lists both with the newest first, and only its count clears; the
     * bottom bar shows the unread total until the question page is read too.
     */
    @Test
    public void noticesPageListsWhatOthersDidAndClearsItsCount() throws Exception {
        UserInfoEntity me = loginViewer();
        NewsSupport.Other fan = newUser("fan" + System.nanoTime() % 10000);
        fan.follow(me.getUId());
        fan.ask(me.getUId(), "What camera do you use?");

        TabQuestionAnswerFragment news = openNewsTab(0);
        await("the notices page", () -> news.getCurrentPageIndex() == TabQuestionAnswerFragment.PAGE_NOTICES);
        NewsNoticesFragment notices = (NewsNoticesFragment) news.getPage(TabQuestionAnswerFragment.PAGE_NOTICES);
        await("two notices", () -> notices.items != null && countNotices(notices) == 2);
        NewsNoticesEntity newest = (NewsNoticesEntity) notices.items.get(0);
        NewsNoticesEntity older = (NewsNoticesEntity) notices.items.get(1);
        assertEquals(fan.uid, newest.uIdInfoOperator.getUId());
        assertEquals("What camera do you use?", newest.getQuestionInfo().getText());
        assertTrue(older.isShowFollowBtn());

        await("the notices count cleared", () -> news.noticeNum == 0 && news.questionNum == 1);
        assertEquals(View.GONE, badge(news, TabQuestionAnswerFragment.PAGE_NOTICES));
        assertEquals(View.VISIBLE, badge(news, TabQuestionAnswerFragment.PAGE_QUESTION));

        // The bottom bar shows the news tab's unread total until every page is read.
        MainActivity main = (MainActivity) news.getActivity();
        await("the unread total", () -> main.newsUnReadNumberView.getVisibility() == View.VISIBLE);
        assertEquals("1", main.newsUnReadNumberView.getText().toString());
        assertTrue(news.smartTabLayout.getTabAt(TabQuestionAnswerFragment.PAGE_QUESTION).performClick());
        await("the unread total gone", () -> main.newsUnReadNumberView.getVisibility() == View.GONE);
    }

    /** The bottom bar shows the news tab's unread total from the start, on the home tab. */
    @Test
    public void unreadTotalShowsOnTheHomeTabAtStart() throws Exception {
        UserInfoEntity me = loginViewer();
        NewsSupport.Other fan = newUser("home" + System.nanoTime() % 10000);
        fan.follow(me.getUId());
        fan.ask(me.getUId(), "Which lens?");
        fan.ask(me.getUId(), "Which city?");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.mTabMainView.isSelected());
        await("the unread total", () -> main.newsUnReadNumberView.getVisibility() == View.VISIBLE);
        assertEquals("3", main.newsUnReadNumberView.getText().toString());
    }

    /** Taps the notice row at this position; returns the screen it opens. */
    static Intent tapNotice(NewsNoticesFragment page, int position) throws InterruptedException {
        NewsSupport.layout(page.recyclerView.getRootView());
        assertTrue(page.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick());
        return awaitStarted(page.getActivity());
    }

    /**
     * A tap on a notice opens its screen: a question to me the reply screen for that
     * question, an invitation the post, a follow the follower's page.
     */
    @Test
    public void tapOnANoticeOpensItsScreen() throws Exception {
        UserInfoEntity me = loginViewer();
        NewsSupport.Other fan = newUser("tap" + System.nanoTime() % 10000);
        fan.follow(me.getUId());
        JsonObject post = fan.call("content/post/add", "{\"title\":\"Join me\",\"type\":1,\"width\":100,\"height\":100,"
                + "\"uIdInvite\":[" + me.getUId() + "],\"media\":[{\"type\":1,\"urlKey\":\"" + NewsSupport.upload(fan)
                + "\",\"width\":100,\"height\":100}]}").getAsJsonObject("contentData");
        long qtrId = fan.ask(me.getUId(), "Where was this taken?");

        NewsNoticesFragment notices = (NewsNoticesFragment) openNewsTab(0).getPage(TabQuestionAnswerFragment.PAGE_NOTICES);
        await("three notices", () -> notices.items != null && countNotices(notices) == 3);
        Intent reply = tapNotice(notices, 0);
        assertEquals(ReplyAskActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(qtrId, reply.getLongExtra("qa_qtrId", 0));
        assertEquals("Where was this taken?", reply.getStringExtra("qa_text"));
        Intent details = tapNotice(notices, 1);
        assertEquals(YingSiDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(NewsSupport.cId(post), details.getLongExtra("b_key_cid", 0));
        Intent profile = tapNotice(notices, 2);
        assertEquals(PersonalHomepageDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(fan.uid, profile.getIntExtra("b_key_uid", 0));
    }

    /** A post of someone I follow shows on the dynamics page ("statuses"), and its count clears. */
    @Test
    public void dynamicsPageShowsPostsOfPeopleIFollow() throws Exception {
        loginViewer();
        NewsSupport.Other poster = newUser("poster" + System.nanoTime() % 10000);
        call("follow", (ResultCallback2<FollowResultDataEntity> cb) -> UserApi.followUser(poster.uid, cb));
        JsonObject post = poster.newPost("A walk by the river");

        TabQuestionAnswerFragment news = openNewsTab(1);
        await("the dynamics page", () -> news.getCurrentPageIndex() == TabQuestionAnswerFragment.PAGE_DYNAMICS);
        NewsDynamicsFragment dynamics = (NewsDynamicsFragment) news.getPage(TabQuestionAnswerFragment.PAGE_DYNAMICS);
        await("the post", () -> dynamics.dynamicsList != null && dynamics.dynamicsList.size() == 1);
        assertEquals(poster.uid, dynamics.dynamicsList.get(0).uIdInfoOperator.getUId());
        // The row shows the day and the pictures of the post; a tap on it opens the post.
        NewsSupport.layout(dynamics.recyclerView.getRootView());
        View row = dynamics.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.content_image_layout).getVisibility());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                ((TextView) row.findViewById(R.id.yingsi_date_view)).getText().toString());
        assertTrue(row.findViewById(R.id.contentLayout).performClick());
        Intent details = awaitStarted(dynamics.getActivity());
        assertEquals(YingSiDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(NewsSupport.cId(post), details.getLongExtra("b_key_cid", 0));
        await("the dynamics count cleared", () -> news.statusNum == 0);
        assertEquals(View.GONE, badge(news, TabQuestionAnswerFragment.PAGE_DYNAMICS));
    }
}
