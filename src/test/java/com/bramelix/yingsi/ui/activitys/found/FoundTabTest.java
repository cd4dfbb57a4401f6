/*
 * Checks the found tab of MainActivity: its two pages, the event that switches between them and
 * its inline people search. A question answered by one user and an extra unrelated user are set up
 * first. The tab is opened by clicking its button and looked up by the fragment tag "main_tab_1".
 * NavFoundPageEvent then moves the pager, and an index outside its two pages leaves it unchanged.
 * After pending work settles, typing a nickname must narrow the people page to that one user.
 */
package com.bramelix.yingsi.ui.activitys.found;

import android.Manifest;

import com.bramelix.yingsi.core.events.NavFoundPageEvent;
import com.bramelix.yingsi.TestApp;
import com.bramelix.yingsi.testing.TestBackend;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.TabFoundFragment;
import com.weitu666.weitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.EventBusHelper;
import unnamed.FoundRecommendFragment;
import unnamed.QuestionAnswerFragment;

import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.answer;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.ask;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.listShows;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The found tab of the main screen, with its "new answers" and "famous people" pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FoundTabTest {

    @Test
    public void foundTabListsNewAnswersAndFamousPeople() throws Exception {
        FoundSupport.server();
        String n = FoundSupport.unique();
        FoundSupport.Other asker = newUser("问" + n);
        FoundSupport.Other star = newUser("名人" + n);
        long qtrId = ask(asker, star.uid, "海边哪里好看" + n);
        answer(star, qtrId, "东边的礁石" + n);
        FoundSupport.Other other = newUser("路人" + n);
        FoundSupport.loginViewer();
        // The storage permissions are granted before MainActivity is built, so the test runs with
        // storage access already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_found).performClick();
        // The tab fragment is added after the click, so the test waits until the fragment manager
        // holds it under "main_tab_1".
        TestBackend.await("the found tab", () -> main.getSupportFragmentManager().findFragmentByTag("main_tab_1") != null);
        TabFoundFragment tab = (TabFoundFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
        // The tab has exactly two pages and opens on the first, the new answers.
        assertEquals(2, tab.pagerAdapter.getCount());
        assertEquals(0, tab.viewPager.getCurrentItem());

        QuestionAnswerFragment answers = (QuestionAnswerFragment) tab.fragments.get(0);
        // The answer page's recyclerView can still be null just after creation, so it is checked
        // before asking what the list shows.
        TestBackend.await("the new answer", () -> answers.recyclerView != null && listShows(answers.recyclerView, "海边哪里好看" + n));

        // A link to the famous people page switches the tab's page.
        EventBusHelper.post(new NavFoundPageEvent(1));
        // The event switches the page at once, with no wait needed.
        assertEquals(1, tab.viewPager.getCurrentItem());
        FoundRecommendFragment people = (FoundRecommendFragment) tab.fragments.get(1);
        TestBackend.await("the famous people", () -> people.users != null && !people.users.isEmpty());

        // Pages that do not exist are ignored.
        EventBusHelper.post(new NavFoundPageEvent(2));
        // Index 2 lies past the last page, index 1, so the pager stays where it was.
        assertEquals(1, tab.viewPager.getCurrentItem());

        // A next page may still be loading or about to be asked for; its reply and the search's go
        // through one callback.
        TestApp.settle();
        // Typing in the inline search narrows the page on show to the matching people.
        tab.searchEditView.setText(star.nickName);
        // The wait needs both exactly one user and that user's uid, so a list that merely shrank
        // does not count.
        TestBackend.await("the search result", () -> people.users.size() == 1 && people.users.get(0).getUserInfo().getUId() == star.uid);
        assertFalse(listShows(people.recyclerView, other.nickName));
        assertTrue(listShows(people.recyclerView, star.nickName));
    }
}
