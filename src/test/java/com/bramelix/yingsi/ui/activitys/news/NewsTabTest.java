package com.bramelix.yingsi.ui.activitys.news;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.home.NewsNoticesEntity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.NewsDynamicsFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.NewsNoticesFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.TabQuestionAnswerFragment;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ResultCallback2;
import unnamed.UserApi;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.call;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.loginViewer;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HF13, HF14, HF15: the news tab of the main screen (tab 2) with the unread count of each page,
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
     * HF13 + HF14: a follow and a question to me show as unread; the scheme page "notices" opens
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
        assertTrue(newest.isQuestion());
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

    /** HF15: a post of someone I follow shows on the dynamics page ("statuses"), and its count clears. */
    @Test
    public void dynamicsPageShowsPostsOfPeopleIFollow() throws Exception {
        loginViewer();
        NewsSupport.Other poster = newUser("poster" + System.nanoTime() % 10000);
        call("follow", (ResultCallback2<FollowResultDataEntity> cb) -> UserApi.followUser(poster.uid, cb));
        poster.newPost("A walk by the river");

        TabQuestionAnswerFragment news = openNewsTab(1);
        await("the dynamics page", () -> news.getCurrentPageIndex() == TabQuestionAnswerFragment.PAGE_DYNAMICS);
        NewsDynamicsFragment dynamics = (NewsDynamicsFragment) news.getPage(TabQuestionAnswerFragment.PAGE_DYNAMICS);
        await("the post", () -> dynamics.dynamicsList != null && dynamics.dynamicsList.size() == 1);
        assertEquals(poster.uid, dynamics.dynamicsList.get(0).uIdInfoOperator.getUId());
        await("the dynamics count cleared", () -> news.statusNum == 0);
        assertEquals(View.GONE, badge(news, TabQuestionAnswerFragment.PAGE_DYNAMICS));
    }
}
