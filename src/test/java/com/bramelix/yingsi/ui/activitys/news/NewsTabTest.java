package com.bramelix.yingsi.ui.activitys.news;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.NewsNoticesEntity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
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

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.newAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * HF13 and HF14: the news tab of the main screen with its unread counts, and its notices page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsTabTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    static TabQuestionAnswerFragment openNewsTab(int newsPage) throws InterruptedException {
        MainActivity.launchWithTabPage(RuntimeEnvironment.getApplication(), 2, newsPage);
        Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        assertTrue("news tab is " + tab, tab instanceof TabQuestionAnswerFragment);
        return (TabQuestionAnswerFragment) tab;
    }

    /**
     * HF13 + HF14: a follow and a question to me show as unread on the news tab; the scheme page
     * "notices" opens the notices page, which lists both, and its count clears while the
     * question count stays for the Q&A page.
     */
    @Test
    public void noticesPageListsWhatOthersDidAndClearsItsCount() throws Exception {
        NewsSupport.Account me = newAccount();
        NewsSupport.Account fan = newAccount().login();
        me.followedByMe();
        me.askedByMe("What camera do you use?");
        me.login();

        TabQuestionAnswerFragment news = openNewsTab(0);
        await("the notices page", () -> news.getCurrentPageIndex() == TabQuestionAnswerFragment.PAGE_NOTICES);
        NewsNoticesFragment notices = (NewsNoticesFragment) news.getPage(TabQuestionAnswerFragment.PAGE_NOTICES);
        await("two notices", () -> notices.items != null && countNotices(notices) == 2);
        NewsNoticesEntity first = (NewsNoticesEntity) notices.items.get(0);
        assertEquals(fan.uid(), first.uIdInfoOperator.getUId());
        await("the notices count cleared", () -> news.noticeNum == 0 && news.questionNum == 1);
        View questionTab = news.smartTabLayout.getTabAt(TabQuestionAnswerFragment.PAGE_QUESTION);
        assertEquals(View.VISIBLE, questionTab.findViewById(R.id.tab_unread_view).getVisibility());
        assertEquals(View.GONE, news.smartTabLayout.getTabAt(TabQuestionAnswerFragment.PAGE_NOTICES)
                .findViewById(R.id.tab_unread_view).getVisibility());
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
}
