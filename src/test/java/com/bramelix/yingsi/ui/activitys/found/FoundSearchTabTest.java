/*
 * Searches on TabFoundSearchActivity with data created fresh on the server for each test:
 * questions asked and answered between two new users, or twelve users who share a nickname prefix.
 * Text set in the search field drives the search of the page on show. The tests read the pager's
 * current fragment through current() until its list holds the expected count, then check the rows
 * the list shows. The unique suffix from FoundSupport keeps a run's text from matching data left
 * over from earlier runs.
 */
package com.bramelix.yingsi.ui.activitys.found;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bramelix.yingsi.testing.TestBackend;
import com.bramelix.yingsi.ui.activitys.home.TabFoundSearchActivity;
import com.weitu666.weitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import unnamed.AnswerListFragment;
import unnamed.RecommendUserFragment;
import unnamed.ViewPagerFragments;

import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.answer;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.ask;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.listShows;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The search of the found tab finds answers by their text and famous people by nickname.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FoundSearchTabTest {

    @Test
    public void searchFindsAnswersAndPeople() throws Exception {
        FoundSupport.server();
        String n = FoundSupport.unique();
        FoundSupport.Other asker = newUser("问" + n);
        FoundSupport.Other star = newUser("星" + n);
        // Two questions go to the same person and both are answered; only the first one's text is
        // searched, so the second must not be found.
        long wanted = ask(asker, star.uid, "山顶日出" + n);
        answer(star, wanted, "凌晨四点出发");
        long other = ask(asker, star.uid, "城市夜景" + n);
        answer(star, other, "江边就好");
        FoundSupport.loginViewer();

        TabFoundSearchActivity activity = Robolectric.buildActivity(TabFoundSearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.search_text);
        search.setText("山顶日出" + n);
        // Waits until the shown page is the answer list and holds exactly one answer, which rules
        // out the other answer by the same person.
        TestBackend.await("the answer page", () -> current(activity) instanceof AnswerListFragment
                && ((AnswerListFragment) current(activity)).answers.size() == 1);
        AnswerListFragment answers = (AnswerListFragment) current(activity);
        assertEquals("山顶日出" + n, answers.answers.get(0).getQuestionInfo().text);
        assertTrue(listShows(answers.recyclerView, "山顶日出" + n));

        // The people page searches the same text when it comes on show.
        search.setText(star.nickName);
        // Because the people page searches only when it comes on show, the text is changed first
        // and the pager switched after it.
        activity.mViewPager.setCurrentItem(1);
        TestBackend.await("the people page", () -> current(activity) instanceof RecommendUserFragment
                && ((RecommendUserFragment) current(activity)).recommendUsers.size() == 1);
        RecommendUserFragment people = (RecommendUserFragment) current(activity);
        assertEquals(star.uid, people.recommendUsers.get(0).getUserInfo().getUId());
        assertTrue(listShows(people.recyclerView, star.nickName));
    }

    /** Scrolling to the end of a long people search shows its next page after the first. */
    @Test
    public void peopleSearchLoadsItsNextPage() throws Exception {
        FoundSupport.server();
        String n = FoundSupport.unique();
        // Twelve users share the prefix, so a search that loads 10 at a time needs two pages to
        // list them all.
        for (int i = 0; i < 12; i++) {
            newUser("翻" + n + "_" + i);
        }
        FoundSupport.loginViewer();

        TabFoundSearchActivity activity = Robolectric.buildActivity(TabFoundSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_text)).setText("翻" + n);
        activity.mViewPager.setCurrentItem(1);
        TestBackend.await("the first page", () -> current(activity) instanceof RecommendUserFragment
                && ((RecommendUserFragment) current(activity)).recommendUsers.size() == 10);
        RecommendUserFragment people = (RecommendUserFragment) current(activity);
        // Each poll scrolls to the last row again, because the end moves once new rows arrive and
        // the second page loads from the end of the list.
        TestBackend.await("the second page", () -> {
            people.recyclerView.scrollToPosition(people.adapter.getItemCount() - 1);
            return people.recommendUsers.size() == 12;
        });
        Set<Integer> uids = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            assertTrue(people.recommendUsers.get(i).getUserInfo().getNickName().startsWith("翻" + n));
            uids.add(people.recommendUsers.get(i).getUserInfo().getUId());
        }
        // Twelve distinct uids show that the second page added the two remaining users instead of
        // repeating the first page.
        assertEquals(12, uids.size());
    }

    private static Fragment current(TabFoundSearchActivity activity) {
        // ViewPagerFragments returns the fragment behind the pager's current item, so the result
        // follows every page switch.
        return ViewPagerFragments.getCurrentFragment(activity.getSupportFragmentManager(), activity.mViewPager);
    }
}
