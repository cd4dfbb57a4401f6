/*
 * Runs MainActivity's home tab against posts, users, likes and follows created on the server for
 * each test. The tests check what the followed and hot feeds show, and what tapping a post card
 * sends to the server. home() waits for the tab fragment and its pages, hotList() switches to the
 * hot page and waits for a row with the given text, and row() lays out the list before searching
 * it, so the tests act only on rows that exist. The guide tests clear NewGuideSp first so their
 * guides count as not yet shown. Each action is checked on the card and also on the server,
 * through likes() and direct requests.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramelix.yingsi.common.dialog.NewGuideImageDialog;
import com.bramelix.yingsi.core.events.TopicPageEvent;
import com.bramelix.yingsi.core.sp.NewGuideSp;
import com.bramelix.yingsi.ui.activitys.home.fragments.HomeFollowFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.HomeFollowRecommendUserFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.HomeMainFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.HomeYingSiListFragment;
import com.bramelix.yingsi.ui.adapters.home.yingsi.YingSiMultiAdapter;
import com.bramelix.yingsi.ui.dialogs.ShowOneRmbDialog;
import com.google.gson.JsonObject;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.EventBusHelper;
import unnamed.VideoPlayerManager;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.home.HomeSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab 0 of MainActivity (HomeMainFragment), its followed and hot feeds, and acting on a
 * post card, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    static HomeMainFragment home(MainActivity main) throws InterruptedException {
        // The fragment under "main_tab_0" counts as ready only once its pages array exists,
        // because the callers index into it straight away.
        await("the home tab", () -> main.getSupportFragmentManager().findFragmentByTag("main_tab_0") instanceof HomeMainFragment
                && ((HomeMainFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0")).pages != null);
        return (HomeMainFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
    }

    /** Tab 0 holds the followed and hot pages; the tabs and the app-link page event switch them. */
    @Test
    public void homeTabSwitchesBetweenFollowedAndHot() throws Exception {
        loginViewer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeMainFragment home = home(main);
        assertEquals(0, home.viewPager.getCurrentItem());
        assertTrue(home.pages[0] instanceof HomeFollowFragment);
        assertTrue(home.pages[1] instanceof HomeYingSiListFragment);

        click(home.getView(), R.id.hot_tab_view);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertTrue(home.hotTabView.isSelected());

        // Page event 0 selects the followed page; the switch does not happen at once, so the test
        // waits for it.
        EventBusHelper.post(new TopicPageEvent(0));
        await("the followed page", () -> home.viewPager.getCurrentItem() == 0);
        assertTrue(home.followTabView.isSelected());
    }

    /** The followed page lists the posts of the followed user; a user who follows nobody sees recommended users; the hot page lists every post. */
    @Test
    public void followedFeedShowsFollowedPostsAndHotFeedShowsAll() throws Exception {
        String u = unique();
        Other author = newUser("作者" + u);
        newPost(author, "关注的微图" + u);
        Other stranger = newUser("路人" + u);
        newPost(stranger, "热门的微图" + u);

        loginViewer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeMainFragment home = home(main);
        HomeFollowFragment follow = (HomeFollowFragment) home.pages[0];
        // Before the viewer follows anyone, the followed page shows recommended users instead of a
        // list of posts.
        await("the recommended users page", () -> follow.childFragment instanceof HomeFollowRecommendUserFragment);

        follow(viewerToken(), author.uid);
        // A new MainActivity is built after the follow, because the open screen picked its
        // followed page before the follow existed.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = home(main);
        HomeFollowFragment follow2 = (HomeFollowFragment) home.pages[0];
        await("the followed list", () -> follow2.childFragment instanceof HomeYingSiListFragment
                && follow2.childFragment.getView() != null);
        RecyclerView followed = awaitList(follow2.childFragment.getView(), "关注的微图" + u);
        assertTrue(shows(followed, "作者" + u));
        // The stranger's post must stay off the followed list even though it exists on the server.
        assertTrue(!shows(followed, "热门的微图" + u));

        click(home.getView(), R.id.hot_tab_view);
        HomeMainFragment home2 = home;
        await("the hot list", () -> home2.pages[1].getView() != null);
        RecyclerView hot = awaitList(home2.pages[1].getView(), "热门的微图" + u);
        assertNotNull(hot);
    }

    /** The row of the list that shows this text. */
    static View row(RecyclerView list, String text) {
        // Lays out the whole view tree so the list has created its visible rows; a row that is off
        // screen is never found.
        layout(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when any of its texts contains the given text, so part of a title is
            // enough.
            if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * On a card, the like button likes and unlikes on the server, the follow button follows
     * the author, and the comment field opens the comment input.
     */
    @Test
    public void cardLikesUnlikesAndFollows() throws Exception {
        String u = unique();
        Other author = newUser("卡片" + u);
        JsonObject post = newPost(author, "卡片的微图" + u);
        loginViewer();
        String me = viewerToken();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeMainFragment home = home(main);
        click(home.getView(), R.id.hot_tab_view);
        await("the hot list", () -> home.pages[1].getView() != null);
        RecyclerView hot = awaitList(home.pages[1].getView(), "卡片的微图" + u);

        // The row is looked up again before each click, because the list may rebind its rows after
        // the card changes.
        click(row(hot, "卡片的微图" + u), R.id.parise_item_btn);
        await("the like on the server", () -> likes(me, post) == 1);
        // The card's like count shows the change too: 1 after the first like.
        await("the like on the card", () -> "1".equals(((android.widget.TextView) row(hot, "卡片的微图" + u)
                .findViewById(R.id.parise_number_view)).getText().toString()));
        click(row(hot, "卡片的微图" + u), R.id.parise_item_btn);
        await("the unlike on the server", () -> likes(me, post) == 0);

        click(row(hot, "卡片的微图" + u), R.id.flow_btn);
        await("the follow on the server", () -> {
            try {
                return post("user/follow/list", me, "{\"next\":\"\"}").toString().contains("卡片" + u);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });

        click(row(hot, "卡片的微图" + u), R.id.bogus_comment_edit_view);
        View input = home.pages[1].getView().findViewById(R.id.input_comment_view);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertTrue(input.findViewById(R.id.comment_edit_view).hasFocus());
    }

    /** The hot page, as the main screen shows it. */
    static RecyclerView hotList(MainActivity main, String text) throws InterruptedException {
        HomeMainFragment home = home(main);
        click(home.getView(), R.id.hot_tab_view);
        await("the hot list", () -> home.pages[1].getView() != null);
        return awaitList(home.pages[1].getView(), text);
    }

    /** Once the main screen is torn down, the hot page's list no longer listens to the player. */
    @Test
    public void hotListLetsGoOfThePlayerWhenTornDown() throws Exception {
        String u = unique();
        newPost(newUser("离开" + u), "离开的微图" + u);
        loginViewer();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        hotList(screen.get(), "离开的微图" + u);
        // The hot page's adapter is read by reflection; its mainDelegate is the player listener
        // checked below.
        YingSiMultiAdapter adapter = ReflectionHelpers.getField(home(screen.get()).pages[1], "adapter");
        screen.pause().stop().destroy();
        // VideoPlayerManager is a singleton that outlives the screen, so a listener left on it
        // after destroy would still be held.
        assertFalse(VideoPlayerManager.getInstance().hasPlayerListener(adapter.mainDelegate));
    }

    /** HF guide: "赚更多" of the one-yuan prompt leads to the hot page, where the praise guide shows, and only the first time. */
    @Test
    public void earnMoreShowsThePraiseGuideOnce() throws Exception {
        // Clears the stored guide state so the guides count as never shown.
        NewGuideSp.getInstance().clear();
        String u = unique();
        newPost(newUser("引导" + u), "热门" + u);
        loginViewer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        hotList(main, "热门" + u);
        // The prompt is shown and its more button tapped twice, yet in total the guide dialog must
        // appear only once.
        for (int i = 0; i < 2; i++) {
            ShowOneRmbDialog prompt = ShowOneRmbDialog.createFollowOneRmbDialog(main);
            prompt.show();
            prompt.findViewById(R.id.btn_more).performClick();
            // Gives 300 ms of time for the hot page and the guide to appear before the next round.
            run(300);
        }
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NewGuideImageDialog).count());
    }

    /** HF guide: the first like brings the comment guide; later likes don't. */
    @Test
    public void firstLikeShowsTheCommentGuideOnce() throws Exception {
        NewGuideSp.getInstance().clear();
        String u = unique();
        Other author = newUser("评论引导" + u);
        newPost(author, "第一张" + u);
        JsonObject second = newPost(author, "第二张" + u);
        loginViewer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = hotList(main, "第一张" + u);

        click(row(hot, "第一张" + u), R.id.parise_item_btn);
        awaitToast(main.getString(R.string.new_guide_comment_tips));
        // The count is taken after the guide toast, so any toast from the second like would raise
        // it.
        int toasts = ShadowToast.shownToastCount();
        click(row(hot, "第二张" + u), R.id.parise_item_btn);
        await("the second like", () -> likes(viewerToken(), second) == 1);
        run(300);
        // An unchanged count means the second like showed no toast, even though that like reached
        // the server.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** A quick swipe to a picture of another shape leaves the card at that picture's height, though the pager settles before the 300 ms height animation ends. */
    @Test
    public void quickSwipeEndsAtTheNextPicturesHeight() throws Exception {
        String u = unique();
        Other author = newUser("两张" + u);
        String square = upload(author);
        String wide = upload(author);
        // The first picture is 100 by 100 and the second 200 by 100, so the card's height must
        // change from its full width to half of it.
        post("content/post/add", author.token, "{\"title\":\"两张的微图" + u + "\",\"type\":1,\"width\":100,\"height\":100,\"media\":["
                + "{\"type\":1,\"urlKey\":\"" + square + "\",\"width\":100,\"height\":100},"
                + "{\"type\":1,\"urlKey\":\"" + wide + "\",\"width\":200,\"height\":100}]}");
        loginViewer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = hotList(main, "两张的微图" + u);
        ViewPager pager = row(hot, "两张的微图" + u).findViewById(R.id.pager_view);
        assertEquals(2, pager.getAdapter().getCount());

        // One frame each 16 ms: the finger swipes left for five frames and lets go; each frame
        // draws the pager, which moves its scroll on.
        ShadowChoreographer.setPaused(true);
        // With the Choreographer paused, frames run only as the looper is idled, and the fake drag
        // moves the pager by the test's own steps.
        pager.beginFakeDrag();
        for (int frame = 0; frame < 40; frame++) {
            if (frame < 5) {
                // Five steps of -80 px drag the content 400 px to the left in all; ending the drag
                // at frame 5 lets the pager settle on its own from there.
                pager.fakeDragBy(-80);
            } else if (frame == 5) {
                pager.endFakeDrag();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll moves the pager's settling scroll on by one frame, which takes the
            // place of the drawing that a running Choreographer would trigger.
            pager.computeScroll();
        }
        // 40 frames of 16 ms make 640 ms, which is past the 300 ms height animation, so both the
        // page and the height are final by now.
        assertEquals(1, pager.getCurrentItem());
        // The wide picture is half as high as it is wide.
        assertEquals(pager.getLayoutParams().width / 2, pager.getLayoutParams().height);
    }

    static int likes(String token, JsonObject post) {
        try {
            // Reads numLike from the post's info as this viewer; an IOException becomes an
            // AssertionError so the method can be used inside await lambdas.
            return info(token, cId(post)).get("numLike").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
