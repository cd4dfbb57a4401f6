package com.bramelix.yingsi.ui.activitys.found;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultCallback2;
import unnamed.TagApi;
import unnamed.TagRelatedYsPresenter;
import unnamed.UserListView;
import unnamed.UserSearchPresenter;
import unnamed.YingSiListCallback;

import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.newPost;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the found screens rest on: a search shows only its last keyword's result, and the
 * posts of a tag page by the server's cursor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FoundRulesTest {

    @Test
    @SuppressWarnings("unchecked")
    public void onlyTheLastKeywordsUsersAreShown() throws Exception {
        FoundSupport.server();
        String n = FoundSupport.unique();
        newUser("安娜" + n);
        FoundSupport.Other bob = newUser("鲍勃" + n);
        FoundSupport.loginViewer();

        // Each entry is the pair the view received, the user list and the keyword, in the order
        // the calls came.
        List<Object[]> shown = new ArrayList<>();
        UserSearchPresenter search = new UserSearchPresenter();
        search.attachView((UserListView) (list, keyword) -> shown.add(new Object[]{list, keyword}));
        // An empty keyword finds nobody, without asking the server.
        search.search("");
        // No await comes before this check, so the empty result has to arrive synchronously inside
        // search("").
        assertEquals(1, shown.size());
        assertTrue(((List<?>) shown.get(0)[0]).isEmpty());

        // A new keyword cancels the search still running.
        search.searchUsers("安娜" + n);
        search.searchUsers("鲍勃" + n);
        TestBackend.await("the last search", () -> shown.size() >= 2);
        // Some extra time passes after the second reply, so a late reply to the first keyword
        // would have had the chance to show up as a third entry.
        FoundSupport.run(300);
        assertEquals(2, shown.size());
        assertEquals("鲍勃" + n, shown.get(1)[1]);
        assertEquals(bob.uid, ((List<UserInfoEntity>) shown.get(1)[0]).get(0).getUId());
    }

    @Test
    public void tagPostsPageByTheServersCursor() throws Exception {
        FoundSupport.server();
        String n = FoundSupport.unique();
        FoundSupport.Other author = newUser("日记" + n);
        // Twelve posts carry the same tag, which is more than the ten the paging checks below
        // need.
        for (int i = 0; i < 12; i++) {
            newPost(author, "第" + i + "天 #日记" + n);
        }
        FoundSupport.loginViewer();
        TagInfoEntity tag = FoundSupport.call("the tag", (ResultCallback2<TagInfoEntity> cb) -> TagApi.getTagByText("日记" + n, cb));

        List<String> calls = new ArrayList<>();
        List<YingSiMainEntity> shown = new ArrayList<>();
        // The cursor lives in a one-element array so the anonymous callback can overwrite it.
        String[] cursor = new String[1];
        TagRelatedYsPresenter presenter = new TagRelatedYsPresenter();
        // The callback records a label for each method the presenter calls, keeps the posts it is
        // handed and stores the next-page cursor.
        presenter.attach(new YingSiListCallback() {
            @Override
            public void onListLoaded(List<YingSiMainEntity> list, String next) {
                calls.add("append");
                shown.addAll(list);
                cursor[0] = next;
            }

            @Override
            public void onListAppended(List<YingSiMainEntity> list, String next) {
                calls.add("replace");
                shown.clear();
                shown.addAll(list);
                cursor[0] = next;
            }

            @Override
            public void onRefresh2() {
                calls.add("load more failed");
            }

            @Override
            public void onComplete() {
                calls.add("refresh failed");
            }

            @Override
            public String getTitle3() {
                // Opened at the page starting at the third post.
                return "2";
            }

            @Override
            public int getType() {
                return 1;
            }

            // Answers with the tag's tlId, which identifies the tag whose posts are paged.
            @Override
            public long getTimestamp() {
                return tag.getTlId();
            }
        });

        // Traced: there are 12 posts and the cursor "2" skips the first two, so 10 remain, which
        // fills the page and leaves an empty cursor.
        presenter.loadMore();
        TestBackend.await("the first page", () -> calls.size() == 1);
        // From the third post on: the ten posts left, and no further page.
        assertEquals("append", calls.get(0));
        assertEquals(10, shown.size());
        // An empty cursor marks the last page.
        assertEquals("", cursor[0]);

        // Refresh starts again from the first post: the first 10 posts replace the list and the
        // cursor moves to "10".
        presenter.refresh();
        TestBackend.await("the refresh", () -> calls.size() == 2);
        assertEquals("replace", calls.get(1));
        assertEquals(10, shown.size());
        assertEquals("10", cursor[0]);
        // Paging from "10" adds the last 2 posts, bringing the total to 12 and emptying the cursor
        // again.
        presenter.loadMore();
        TestBackend.await("the next page", () -> calls.size() == 3);
        assertEquals("append", calls.get(2));
        assertEquals(12, shown.size());
        assertEquals("", cursor[0]);
        // The same id showing up twice would mean the pages overlap at the cursor.
        List<Long> ids = new ArrayList<>();
        for (YingSiMainEntity post : shown) {
            assertFalse("twice: " + post.cId, ids.contains(post.cId));
            ids.add(post.cId);
        }
        assertNotNull(shown.get(11).mediaStoryList);
    }
}
