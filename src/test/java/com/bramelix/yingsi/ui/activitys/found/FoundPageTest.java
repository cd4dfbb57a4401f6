/*
 * Checks the standalone discover page against posts made on the test backend, where one post is
 * liked by another user and one is not. The test clears the page cache and starts FoundActivity.
 * It waits for the list fragment's adapter to fill, then sorts the items by type into the week's
 * carousel and the recommended posts. It then lays out the views so the carousel's grid binds its
 * pictures, and finally taps the search box to check which activity is started next.
 */
package com.bramelix.yingsi.ui.activitys.found;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bramelix.yingsi.core.bo.home.SuperWeekEntity;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendEntity;
import com.bramelix.yingsi.testing.TestBackend;
import com.bramelix.yingsi.ui.activitys.home.FoundActivity;
import com.bramelix.yingsi.ui.activitys.home.FoundSearchActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.HomeNewFoundFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.HomeNewFoundListFragment;
import com.bramelix.yingsi.ui.widget.storyview.StoryGridGroupView;
import com.google.gson.JsonObject;
import com.weitu666.weitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.CurrWeekListItem;
import unnamed.FoundPageCache;
import unnamed.SectionHeaderItem;

import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.cId;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.like;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.newPost;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The standalone discover page shows this week's super stories (the liked posts of the week)
 * and the recommended posts, and its search box opens the user and tag search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FoundPageTest {

    @Test
    public void discoverPageShowsSuperStoriesAndRecommendedPosts() throws Exception {
        FoundSupport.server();
        // The suffix n goes into every name and text, so the lookups below match only what this
        // run created.
        String n = FoundSupport.unique();
        FoundSupport.Other author = newUser("作者" + n);
        FoundSupport.Other fan = newUser("粉丝" + n);
        JsonObject liked = newPost(author, "日落" + n);
        JsonObject plain = newPost(author, "早餐" + n);
        // The fan's like is the only thing that separates the liked post from the plain one, so
        // the liked post alone should reach the week's super stories.
        like(fan, liked);
        FoundSupport.loginViewer();
        // The static cache is cleared before the activity is built, so the list has to come from
        // this test's data and not from a page kept by an earlier test.
        FoundPageCache.cachedPage = null;

        FoundActivity activity = Robolectric.buildActivity(FoundActivity.class).setup().get();
        HomeNewFoundFragment page = (HomeNewFoundFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(page);
        // The fun-program icon stays hidden.
        assertEquals(View.GONE, page.funProgramView.getVisibility());
        HomeNewFoundListFragment list = page.listFragment;
        // Loading happens asynchronously, so the test polls until the fragment reports it has
        // loaded data and the adapter holds at least one item.
        TestBackend.await("the found page", () -> list.dataLoaded && list.adapter.getItems().size() > 0);

        CurrWeekListItem week = null;
        boolean recommendedLiked = false;
        boolean recommendedPlain = false;
        // One pass keeps the last week carousel it sees and ORs in whether each of the two post
        // ids shows up among the recommended entries.
        for (Object item : list.adapter.getItems()) {
            if (item instanceof CurrWeekListItem) {
                week = (CurrWeekListItem) item;
            } else if (item instanceof YingsiRecommendEntity) {
                long id = ((YingsiRecommendEntity) item).getContentEntity().cId;
                recommendedLiked |= id == cId(liked);
                recommendedPlain |= id == cId(plain);
            }
        }
        // The list must open with its section header before any carousel or post.
        assertTrue(list.adapter.getItems().get(0) instanceof SectionHeaderItem);
        assertNotNull("no super stories of this week", week);
        boolean superLiked = false;
        for (SuperWeekEntity story : week.pages) {
            superLiked |= story.getContent().cId == cId(liked);
            // Only liked posts are super stories.
            assertTrue(story.getContent().cId != cId(plain));
        }
        assertTrue(superLiked);
        assertTrue(recommendedLiked && recommendedPlain);
        // The carousel's page shows the story's pictures in its grid.
        FoundSupport.layout(list.mRecyclerView.getRootView());
        StoryGridGroupView grid = list.mRecyclerView.getRootView().findViewById(R.id.story_grid_group_item_view);
        assertNotNull(grid);
        // The grid fills its picture views after binding, so the test waits until mViews is no
        // longer empty.
        TestBackend.await("the story's grid", () -> !grid.mViews.isEmpty());

        // The search box opens the search of users and tags.
        page.mSearchContainer.performClick();
        // Robolectric records the started intent rather than opening the activity, and its
        // component names the search screen.
        assertEquals(FoundSearchActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
