/*
 * Checks the user and tag search screen, page by page. The user page is on show first: typing a
 * nickname must show one result, and an unknown name must show the empty layout. With the box
 * cleared, the second page lists hot tag categories. Typing a tag's text then swaps in the search
 * results, and tapping the one result starts TagDetailActivity. Both posts carry the same tag, so
 * the category row for it is expected to hold two posts.
 */
package com.bramelix.yingsi.ui.activitys.found;

import android.view.View;
import android.widget.EditText;

import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.bo.search.TagCategoryEntity;
import com.bramelix.yingsi.testing.TestBackend;
import com.bramelix.yingsi.ui.activitys.home.FoundSearchActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.FoundHotTagFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.FoundHotUserFragment;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.weitu666.weitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ViewPagerFragments;

import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.listShows;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.newPost;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search of users and tags; its tag page lists the hot tag categories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FoundSearchTest {

    @Test
    public void searchUsersAndBrowseAndSearchTags() throws Exception {
        FoundSupport.server();
        String n = FoundSupport.unique();
        FoundSupport.Other author = newUser("旅人" + n);
        newPost(author, "出发 #远方" + n);
        newPost(author, "路上 #远方" + n);
        FoundSupport.loginViewer();

        FoundSearchActivity activity = Robolectric.buildActivity(FoundSearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.search_text);
        // The pager starts on page 0, so the current fragment is the user page.
        FoundHotUserFragment users = (FoundHotUserFragment) ViewPagerFragments.getCurrentFragment(activity.getSupportFragmentManager(), activity.mViewPager);

        // The user page searches by nickname 400 ms after the last key.
        search.setText("旅人" + n);
        TestBackend.await("the found user", () -> users.mSearchResultLayout.getVisibility() == View.VISIBLE
                && users.adapter.getItemCount() == 1);
        assertTrue(listShows(users.mRecyclerViewSearch, "旅人" + n));
        // When a result is present, the empty layout has to stay hidden.
        assertEquals(View.GONE, users.mEmptyLayout.getVisibility());
        search.setText("没有这个人" + n);
        // An unmatched name shows the empty layout and not a result list with no rows.
        TestBackend.await("nothing found", () -> users.mEmptyLayout.getVisibility() == View.VISIBLE);

        // The tag page lists the hot tag categories, one row per tag with its posts.
        search.setText("");
        activity.mViewPager.setCurrentItem(1);
        FoundHotTagFragment tags = (FoundHotTagFragment) ViewPagerFragments.getCurrentFragment(activity.getSupportFragmentManager(), activity.mViewPager);
        TestBackend.await("the hot tags", () -> hasCategory(tags, "远方" + n));
        assertTrue(listShows(tags.mRecyclerView, "#远方" + n));

        // Searching a tag text lists the matching tags over the categories; a tap opens the tag.
        search.setText("远方" + n);
        TestBackend.await("the found tag", () -> tags.mSearchResultLayout.getVisibility() == View.VISIBLE
                && tags.searchAdapter.getItemCount() == 1);
        assertEquals("远方" + n, ((TagInfoEntity) tags.searchAdapter.getItems().get(0)).getName());
        assertTrue(listShows(tags.mRecyclerViewSearch, "远方" + n));
        // Tapping the first row of the search list is what opens the tag's own page.
        tags.mRecyclerViewSearch.getChildAt(0).performClick();
        assertEquals(TagDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        search.setText("无此标签" + n);
        TestBackend.await("no tag found", () -> tags.mEmptyLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Looks for the category with this exact name and reports true only when it lists exactly two
     * posts. A category that is absent, or one still holding fewer posts, gives false, so the
     * await keeps polling.
     */
    private static boolean hasCategory(FoundHotTagFragment tags, String name) {
        for (Object item : tags.tagAdapter.getItems()) {
            if (item instanceof TagCategoryEntity && name.equals(((TagCategoryEntity) item).getName())) {
                return ((TagCategoryEntity) item).getListContent().size() == 2;
            }
        }
        return false;
    }
}
