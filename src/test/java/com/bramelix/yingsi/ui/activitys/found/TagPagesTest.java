/*
 * Checks TagDetailActivity and the TagRelatedYsActivity it opens. The first test opens a
 * watercolor tag with two posts, one older and liked, one newer. It checks the header, follows and
 * unfollows the tag while reading the state back from the server, and compares the order of the
 * hot and new tabs. It then taps a picture to open the tag's post list at that post. The second
 * test spreads tags over three posts to check how the related-tag bar is filled and ordered.
 */
package com.bramelix.yingsi.ui.activitys.found;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.testing.TestBackend;
import com.bramelix.yingsi.ui.activitys.mine.TagRelatedYsActivity;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.bramelix.yingsi.ui.activitys.tag.fragments.TagCategoryFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.ResultCallback2;
import unnamed.TagApi;
import unnamed.ViewPagerFragments;

import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.cId;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.like;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.newPost;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tag's page (header, follow button, hot and new tabs) and the posts of a tag
 * opened from one of its pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TagPagesTest {

    @Test
    public void tagPageShowsTagFollowsItAndListsItsPosts() throws Exception {
        FoundSupport.server();
        String n = FoundSupport.unique();
        FoundSupport.Other author = newUser("画家" + n);
        FoundSupport.Other fan = newUser("看客" + n);
        JsonObject older = newPost(author, "晨光 #水彩" + n);
        JsonObject newer = newPost(author, "晚霞 #水彩" + n);
        // The like puts the older post first on the hot tab, while the newer post, created later,
        // comes first on the new tab.
        like(fan, older);
        FoundSupport.loginViewer();

        // Callers open a tag by its text with start(..).
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TagDetailActivity.start(host, "水彩" + n);
        Intent intent = shadowOf(host).getNextStartedActivity();
        TagDetailActivity activity = Robolectric.buildActivity(TagDetailActivity.class, intent).setup().get();
        // Both the tag's info and the pager adapter arrive asynchronously, and the tab checks
        // below need both.
        TestBackend.await("the tag", () -> activity.tagInfo != null && activity.mViewPager.getAdapter() != null);
        assertEquals("#水彩" + n, activity.mTagNameView.getText().toString());
        // The header's count text has to include the two posts made above.
        assertTrue(activity.mTagYingsiNumView.getText().toString().contains("2"));
        // Fewer than five related tags: no related bar.
        assertEquals(View.GONE, activity.mRelatedTagLayot.getVisibility());

        // Follow, then unfollow: the button and the server agree each time.
        assertEquals(0, activity.tagInfo.getIsFollow());
        // Each click toggles the follow state, and the server is then asked so the check does not
        // rest on the button alone.
        activity.mBtnTagRelation.performClick();
        TestBackend.await("following", () -> activity.tagInfo.getIsFollow() == 1);
        assertTrue(activity.mBtnTagRelation.isSelected());
        assertEquals(1, serverFollow("水彩" + n));
        activity.mBtnTagRelation.performClick();
        TestBackend.await("not following", () -> activity.tagInfo.getIsFollow() == 0);
        assertEquals(0, serverFollow("水彩" + n));

        // The first tab lists the most liked posts first, the second the newest first.
        TestBackend.await("the hot posts", () -> loaded(page(activity, 0)));
        TagCategoryFragment hot = (TagCategoryFragment) page(activity, 0);
        assertEquals(cId(older), ((YingSiMainEntity) hot.adapter.getItems().get(0)).cId);
        TestBackend.await("the new posts", () -> loaded(page(activity, 1)));
        TagCategoryFragment fresh = (TagCategoryFragment) page(activity, 1);
        assertEquals(cId(newer), ((YingSiMainEntity) fresh.adapter.getItems().get(0)).cId);

        // A picture of the new tab opens the tag's posts at that post.
        FoundSupport.layout(fresh.mRecyclerView.getRootView());
        // On the new tab the order is newer then older, so child 1 is the older post's picture.
        fresh.mRecyclerView.getChildAt(1).findViewById(com.weitu666.weitu.R.id.image).performClick();
        Intent related = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TagRelatedYsActivity.class.getName(), related.getComponent().getClassName());
        TagRelatedYsActivity posts = Robolectric.buildActivity(TagRelatedYsActivity.class, related).setup().get();
        TestBackend.await("the tag's posts", () -> posts.itemList.size() >= 2);
        // findTargetPosition has to point at the tapped older post. When that entry is not a post,
        // -1 is compared instead and the check fails.
        assertEquals(cId(older), posts.itemList.get(posts.findTargetPosition()) instanceof YingSiMainEntity
                ? ((YingSiMainEntity) posts.itemList.get(posts.findTargetPosition())).cId : -1);
        // Every entry must be one of the tag's two posts.
        for (BaseMultiItemEntity item : posts.itemList) {
            long id = ((YingSiMainEntity) item).cId;
            assertTrue(id == cId(older) || id == cId(newer));
        }
    }

    /** The tags on this tag's posts fill the related bar, the one on the most of them first. */
    @Test
    public void tagPageShowsTagsThatShareItsPosts() throws Exception {
        FoundSupport.server();
        String n = FoundSupport.unique();
        FoundSupport.Other author = newUser("旅行家" + n);
        // Traced for the tag 山: the first two posts carry it. 海 appears on both and ranks first,
        // while 云, 雾, 雪 and 林 appear on one each. 溪 sits only on the third post, which lacks 山, so
        // the bar holds 5 tags, enough to show it.
        newPost(author, "#山" + n + " #海" + n + " #云" + n);
        newPost(author, "#山" + n + " #海" + n + " #雾" + n + " #雪" + n + " #林" + n);
        newPost(author, "#溪" + n);
        FoundSupport.loginViewer();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TagDetailActivity.start(host, "山" + n);
        TagDetailActivity activity = Robolectric.buildActivity(TagDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TestBackend.await("the related tags", () -> activity.mRelatedTagLayot.getVisibility() == View.VISIBLE);
        List<?> related = activity.relatedTagAdapter.getItems();
        assertEquals("海" + n, ((TagInfoEntity) related.get(0)).getName());
        // Neither the tag itself nor a tag of no post of it.
        assertEquals(5, related.size());
    }

    /**
     * Moves the pager to the given tab and returns the fragment now on show.
     */
    private static Fragment page(TagDetailActivity activity, int index) {
        activity.mViewPager.setCurrentItem(index);
        return ViewPagerFragments.getCurrentFragment(activity.getSupportFragmentManager(), activity.mViewPager);
    }

    /**
     * A tab counts as loaded only when it is a TagCategoryFragment whose view exists and whose
     * adapter holds both posts.
     */
    private static boolean loaded(Fragment page) {
        return page instanceof TagCategoryFragment && page.getView() != null
                && ((TagCategoryFragment) page).adapter.getItems().size() >= 2;
    }

    /** The follow state the server keeps, read through the app's call. */
    private static int serverFollow(String tag) throws Exception {
        return FoundSupport.call("the tag", (ResultCallback2<TagInfoEntity> cb) -> TagApi.getTagByText(tag, cb)).getIsFollow();
    }
}
