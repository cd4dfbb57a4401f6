/*
 * Tests the feed and post rules below the screens, against the server. FeedPages is attached to
 * YingSiMainListPresenter as its view and records each delivered page and cursor; the tests wait
 * on the size of those lists and then read them. Likes and deletes go through WeiTuApi via the
 * call and callRefused helpers. Their effect is checked with content/info requests made with the
 * viewer's token. login puts another user's token into LoginSp, so later API calls act as that
 * user.
 */
package com.bramelix.yingsi.ui.activitys.home;

import com.bramelix.yingsi.core.bo.home.PraiseResultDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ResultCallback2;
import unnamed.WeiTuApi;
import unnamed.YingSiMainListPresenter;
import unnamed.YingSiMainListView;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.home.HomeSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the feed rests on, through the app's own presenter and calls against the backend
 * stand-in: paging by next, like and unlike counts, and only the author deletes a post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeRulesTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    /** Records what the feed presenter delivers. */
    static class FeedPages implements YingSiMainListView {
        /**
         * The feed type the presenter reads through getType. The tests pass 1 for the hot feed and
         * 2 for the followed feed.
         */
        final int type;
        /**
         * pages and cursors grow together, one entry per delivered page, so cursors.get(i) is the
         * next value that came with pages.get(i). Refresh and load-more results go to the same
         * lists.
         */
        final List<List<YingSiMainEntity>> pages = new ArrayList<>();
        final List<String> cursors = new ArrayList<>();
        /**
         * Counts refresh and load-more failures together.
         */
        int failures;

        FeedPages(int type) {
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public void onDataRefreshed(List<YingSiMainEntity> list, String cursor) {
            pages.add(list);
            cursors.add(cursor);
        }

        @Override
        public void onMoreDataLoaded(List<YingSiMainEntity> list, String cursor) {
            pages.add(list);
            cursors.add(cursor);
        }

        @Override
        public void onRefreshFailed() {
            failures++;
        }

        @Override
        public void onLoadMoreFailed() {
            failures++;
        }
    }

    /** The hot feed comes in pages of ten; each page continues at the cursor of the last, until next is empty. */
    @Test
    public void hotFeedPagesByNext() throws Exception {
        String u = unique();
        Other author = newUser("翻页" + u);
        Set<Long> mine = new HashSet<>();
        // Twelve posts by one author guarantee more than one page of ten, so at least one
        // load-more is needed.
        for (int i = 0; i < 12; i++) {
            mine.add(cId(newPost(author, "第" + i + "张" + u)));
        }
        FeedPages view = new FeedPages(1);
        YingSiMainListPresenter presenter = new YingSiMainListPresenter();
        presenter.attachView(view);
        presenter.refresh();
        await("the first page", () -> view.pages.size() == 1);
        // The first page holds ten posts, and its cursor "10" matches the ten posts delivered so
        // far.
        assertEquals(10, view.pages.get(0).size());
        assertEquals("10", view.cursors.get(0));

        Set<Long> seen = new HashSet<>();
        // Each pass checks the newest page for posts already seen on any page, and stops when that
        // page's cursor is null or empty. Otherwise it asks for one more page and waits for
        // exactly one more entry. before is copied because the lambda can only capture an
        // effectively final value.
        while (true) {
            for (YingSiMainEntity entity : view.pages.get(view.pages.size() - 1)) {
                assertTrue("post " + entity.cId + " came twice", seen.add(entity.cId));
            }
            String next = view.cursors.get(view.cursors.size() - 1);
            if (next == null || next.isEmpty()) {
                break;
            }
            int before = view.pages.size();
            presenter.loadIfIdle();
            await("the page at " + next, () -> view.pages.size() == before + 1);
        }
        // No failure may have happened along the way, and all twelve of the author's posts must
        // have appeared on some page.
        assertEquals(0, view.failures);
        assertTrue(seen.containsAll(mine));
    }

    /** The followed feed asks a logged-out viewer to log in; after the login the next load brings it. */
    @Test
    public void followedFeedLoadsAfterLogin() throws Exception {
        String u = unique();
        Other author = newUser("关注流" + u);
        long cId = cId(newPost(author, "关注的微图" + u));
        FeedPages view = new FeedPages(2);
        YingSiMainListPresenter presenter = new YingSiMainListPresenter();
        presenter.attachView(view);
        // With no viewer logged in, the followed feed's load fails. The failure is asserted
        // without a wait, so it must be reported synchronously.
        presenter.loadIfIdle();
        assertEquals(1, view.failures);

        // The logged-in viewer is turned into an Other through meAsOther so it can follow the
        // author. The next load must then deliver one page whose first post is the author's.
        meAsOther(loginViewer()).follow(author.uid);
        presenter.loadIfIdle();
        await("the followed feed", () -> view.pages.size() == 1);
        assertEquals(cId, view.pages.get(0).get(0).cId);
    }

    /**
     * Unlike HomeFeedTest.likes, this lets IOException propagate, since only test bodies that
     * declare throws Exception call it.
     */
    static int numLike(String token, long cId) throws Exception {
        return info(token, cId).get("numLike").getAsInt();
    }

    static void praise(int isLike, JsonObject post) throws InterruptedException {
        // isLike 1 likes and 0 unlikes. praiseMedia gets the post's cId, its cmId and 0L, and call
        // reports failures under the label "the praise".
        call("the praise", (ResultCallback2<PraiseResultDataEntity> cb) -> WeiTuApi.praiseMedia(isLike, cId(post), cmId(post), 0L, cb));
    }

    /** A like raises the count by one and only once; an unlike takes it back. */
    @Test
    public void likeAndUnlikeMoveTheCountByOne() throws Exception {
        Other author = newUser("点赞" + unique());
        JsonObject post = newPost(author, "求赞");
        loginViewer();
        String me = viewerToken();
        // The count must trace 0, 1, 1, 0, 0: a repeated like or unlike leaves it where it is.
        assertEquals(0, numLike(me, cId(post)));
        praise(1, post);
        assertEquals(1, numLike(me, cId(post)));
        praise(1, post);
        assertEquals(1, numLike(me, cId(post)));
        praise(0, post);
        assertEquals(0, numLike(me, cId(post)));
        praise(0, post);
        assertEquals(0, numLike(me, cId(post)));
    }

    /** Another user cannot delete a post; its author can, and it is gone. */
    @Test
    public void onlyTheAuthorDeletesAPost() throws Exception {
        Other author = newUser("删除" + unique());
        JsonObject post = newPost(author, "只能我删");
        // cjrId is read from the first participationList entry of the post JSON as created;
        // removeJoinFloor needs it together with the cId.
        long cjrId = post.getAsJsonArray("participationList").get(0).getAsJsonObject().get("cjrId").getAsLong();

        loginViewer();
        // callRefused must give a non-null result for the viewer's delete. content/info must then
        // still answer errcode 0, so the post survives.
        assertNotNull("a stranger deleted the post",
                callRefused("a stranger's delete", cb -> WeiTuApi.removeJoinFloor(cId(post), cjrId, cb)));
        assertEquals(0, post("content/info", viewerToken(), "{\"cId\":" + cId(post) + "}").get("errcode").getAsInt());

        // Once the author's token is set, the same delete must succeed, and content/info must
        // answer a non-zero errcode for the post.
        login(author);
        call("the author's delete", (ResultCallback2<Object> cb) -> WeiTuApi.removeJoinFloor(cId(post), cjrId, cb));
        assertTrue(post("content/info", viewerToken(), "{\"cId\":" + cId(post) + "}").get("errcode").getAsInt() != 0);
    }

    /** Puts the token of the other user on this phone, as a login would. */
    static void login(Other user) {
        // Sets only the token, so the API calls that follow act as the given user.
        com.bramelix.yingsi.core.sp.LoginSp.getInstance().setToken(user.token);
    }
}
