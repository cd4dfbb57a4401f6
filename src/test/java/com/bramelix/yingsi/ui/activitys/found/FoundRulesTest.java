package com.bramelix.yingsi.ui.activitys.found;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.TagFollowDataEntity;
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
import unnamed.TagListView;
import unnamed.TagRelatedYsPresenter;
import unnamed.TagRelationHelper;
import unnamed.TagSearchPresenter;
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
 * The rules the found screens rest on: what a search matches, the follow state of a tag, and
 * paging by the server's cursor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FoundRulesTest {

    @Test
    public void searchesMatchPartOfNicknamesAndTagTexts() throws Exception {
        FoundSupport.server();
        String n = FoundSupport.unique();
        FoundSupport.Other anna = newUser("安娜" + n);
        newUser("安妮" + n);
        FoundSupport.Other bob = newUser("鲍勃" + n);
        newPost(bob, "#咖啡" + n + " 早上");
        newPost(bob, "#咖啡馆" + n + " 下午");
        newPost(bob, "#茶" + n);
        FoundSupport.loginViewer();

        // Users: any part of the nickname matches; an empty keyword finds nobody without asking.
        List<Object[]> users = new ArrayList<>();
        UserSearchPresenter userSearch = new UserSearchPresenter();
        userSearch.attachView((UserListView) (list, keyword) -> users.add(new Object[]{list, keyword}));
        userSearch.searchUsers("安娜" + n);
        TestBackend.await("the user search", () -> users.size() == 1);
        List<UserInfoEntity> found = (List<UserInfoEntity>) users.get(0)[0];
        assertEquals(1, found.size());
        assertEquals(anna.uid, found.get(0).getUId());
        assertEquals("安娜" + n, users.get(0)[1]);
        userSearch.search("安");
        TestBackend.await("the wider search", () -> users.size() == 2);
        assertTrue(((List<?>) users.get(1)[0]).size() >= 2);
        userSearch.search("");
        assertEquals(3, users.size());
        assertTrue(((List<?>) users.get(2)[0]).isEmpty());

        // Only the last keyword's result reaches the view.
        userSearch.search("安娜" + n);
        userSearch.search("鲍勃" + n);
        TestBackend.await("the last search", () -> users.size() >= 4);
        FoundSupport.run(300);
        assertEquals(4, users.size());
        assertEquals(bob.uid, ((List<UserInfoEntity>) users.get(3)[0]).get(0).getUId());

        // Tags: any part of the name matches.
        List<List<TagInfoEntity>> tags = new ArrayList<>();
        TagSearchPresenter tagSearch = new TagSearchPresenter();
        tagSearch.attach(new TagListView() {
            @Override
            public void showTags(List<TagInfoEntity> list, String keyword) {
                tags.add(list);
            }

            @Override
            public void showError(Throwable error, String keyword) {
                throw new AssertionError(error);
            }
        });
        tagSearch.query("咖啡" + n);
        TestBackend.await("the tag search", () -> tags.size() == 1);
        List<String> names = new ArrayList<>();
        for (TagInfoEntity tag : tags.get(0)) {
            names.add(tag.getName());
        }
        assertTrue(names.contains("咖啡" + n) && names.contains("咖啡馆" + n));
        assertFalse(names.contains("茶" + n));
        tagSearch.query("");
        assertTrue(tags.get(1).isEmpty());
        tagSearch.detach();
    }

    @Test
    public void followingATagIsKeptOnTheServer() throws Exception {
        FoundSupport.server();
        String n = FoundSupport.unique();
        newPost(newUser("登山" + n), "#徒步" + n);
        FoundSupport.loginViewer();

        TagInfoEntity tag = request(cb -> TagApi.getTagByText("徒步" + n, cb));
        assertEquals(0, tag.getIsFollow());
        TagInfoEntity[] changed = new TagInfoEntity[1];
        TagRelationHelper.changeRelation(tag, t -> changed[0] = t);
        TestBackend.await("the follow", () -> changed[0] != null);
        assertEquals(1, tag.getIsFollow());
        assertEquals(1, ((TagInfoEntity) request(cb -> TagApi.getTagById(tag.getTlId(), cb))).getIsFollow());
        TagFollowDataEntity followed = request(cb -> TagApi.loadFollowTags("", 0, "", cb));
        assertTrue(followed.getList().contains(tag));

        changed[0] = null;
        TagRelationHelper.changeRelation(tag, t -> changed[0] = t);
        TestBackend.await("the unfollow", () -> changed[0] != null);
        assertEquals(0, tag.getIsFollow());
        assertEquals(0, ((TagInfoEntity) request(cb -> TagApi.getTagById(tag.getTlId(), cb))).getIsFollow());
        followed = request(cb -> TagApi.loadFollowTags("", 0, "", cb));
        assertFalse(followed.getList() != null && followed.getList().contains(tag));
    }

    @Test
    public void tagPostsPageByTheServersCursor() throws Exception {
        FoundSupport.server();
        String n = FoundSupport.unique();
        FoundSupport.Other author = newUser("日记" + n);
        for (int i = 0; i < 12; i++) {
            newPost(author, "第" + i + "天 #日记" + n);
        }
        FoundSupport.loginViewer();
        TagInfoEntity tag = request(cb -> TagApi.getTagByText("日记" + n, cb));

        List<String> calls = new ArrayList<>();
        List<YingSiMainEntity> shown = new ArrayList<>();
        String[] cursor = new String[1];
        TagRelatedYsPresenter presenter = new TagRelatedYsPresenter();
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

            @Override
            public long getTimestamp() {
                return tag.getTlId();
            }
        });

        presenter.loadMore();
        TestBackend.await("the first page", () -> calls.size() == 1);
        // From the third post on: the ten posts left, and no further page.
        assertEquals("append", calls.get(0));
        assertEquals(10, shown.size());
        assertEquals("", cursor[0]);

        presenter.refresh();
        TestBackend.await("the refresh", () -> calls.size() == 2);
        assertEquals("replace", calls.get(1));
        assertEquals(10, shown.size());
        assertEquals("10", cursor[0]);
        presenter.loadMore();
        TestBackend.await("the next page", () -> calls.size() == 3);
        assertEquals("append", calls.get(2));
        assertEquals(12, shown.size());
        assertEquals("", cursor[0]);
        List<Long> ids = new ArrayList<>();
        for (YingSiMainEntity post : shown) {
            assertFalse("twice: " + post.cId, ids.contains(post.cId));
            ids.add(post.cId);
        }
        assertNotNull(shown.get(11).mediaStoryList);
    }

    @SuppressWarnings("unchecked")
    private static <T> T request(java.util.function.Consumer<ResultCallback2<T>> call) throws InterruptedException {
        Object[] result = new Object[1];
        call.accept(new ResultCallback2<T>() {
            @Override
            public void onSuccess(int code, String msg, T data) {
                result[0] = data;
            }

            @Override
            public void onFailure(Throwable error) {
                result[0] = error;
            }
        });
        TestBackend.await("the request", () -> result[0] != null);
        assertFalse(String.valueOf(result[0]), result[0] instanceof Throwable);
        return (T) result[0];
    }
}
