/*
 * Checks follows, unfollows and the blacklist by creating new accounts, switching between them
 * with login(), and making UserApi calls as whichever account is logged in. The login before each
 * call decides who acts, so the order of logins is part of every test. Counts are read back
 * through WeiTuApi.getStatNum, and lists either from the screens or from the API. Screen tests
 * wait for the activity's data list and then for a row's view holder before tapping, since rows
 * exist only after the asynchronous load and layout.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.mine.StatNumEntity;
import com.bramelix.yingsi.core.bo.mine.FansEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.mine.FansBlackListDataEntity;
import com.bramelix.yingsi.ui.activitys.mine.fragments.FollowersListFragment;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.UserApi;
import unnamed.WeiTuApi;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.ui.activitys.mine.MineSupport.call;
import static com.bramelix.yingsi.ui.activitys.mine.MineSupport.callRefused;
import static com.bramelix.yingsi.ui.activitys.mine.MineSupport.newAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Fans, follows and the blacklist, and the rules they rest on: a follow raises the
 * follower's follow count and the followed user's fans count, an unfollow lowers them, and a
 * blacklisted user stops being a fan and cannot follow again until taken off the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineFollowTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    /**
     * Reads the stat numbers for a uid; the tests check getFollowNum and getFansNum from it.
     */
    private static StatNumEntity stat(long uid) throws InterruptedException {
        return call("stat of " + uid, cb -> WeiTuApi.getStatNum(uid, cb));
    }

    /** My fans are listed, and following one back from the row makes us mutual. */
    @Test
    public void fansListShowsFansAndFollowsBack() throws Exception {
        MineSupport.Account me = newAccount();
        // The fan is created and logged in, so the follow below is made by the fan toward me.
        MineSupport.Account fan = newAccount().login();
        call("follow", (unnamed.ResultCallback2<FollowResultDataEntity> cb) -> UserApi.followUser(me.uid(), cb));
        // Switches back to me before my fans list is opened.
        me.login();

        FansListActivity activity = Robolectric.buildActivity(FansListActivity.class).setup().get();
        await("the fans", () -> activity.fansList.size() == 1);
        FansEntity row = activity.fansList.get(0);
        assertEquals(fan.uid(), row.uIdFans);
        assertEquals(0, stat(me.uid()).getFollowNum());

        RecyclerView list = activity.recyclerView;
        await("the row", () -> list.findViewHolderForAdapterPosition(0) != null);
        View followBtn = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow_btn);
        assertTrue(followBtn.performClick());
        // After the follow back the row's isFollow becomes 1, my follow count goes from 0 to 1,
        // and the fan's fans count from 0 to 1.
        await("the follow back", () -> activity.fansList.get(0).userInfo.getIsFollow() == 1);
        assertEquals(1, stat(me.uid()).getFollowNum());
        assertEquals(1, stat(fan.uid()).getFansNum());
    }

    /** The users I follow are listed in the first tab. */
    @Test
    public void followersListShowsFollowedUsers() throws Exception {
        MineSupport.Account a = newAccount();
        MineSupport.Account b = newAccount();
        MineSupport.Account me = newAccount().login();
        call("follow a", (unnamed.ResultCallback2<FollowResultDataEntity> cb) -> UserApi.followUser(a.uid(), cb));
        call("follow b", (unnamed.ResultCallback2<FollowResultDataEntity> cb) -> UserApi.followUser(b.uid(), cb));

        FollowersListActivity activity = Robolectric.buildActivity(FollowersListActivity.class).setup().get();
        FollowersListFragment page = (FollowersListFragment) activity.fragments.get(0);
        await("the follows", () -> page.countFollowers() == 2);
        long first = ((FollowersEntity) page.items.get(0)).uIdFollow;
        long second = ((FollowersEntity) page.items.get(1)).uIdFollow;
        // The two rows may come in either order, so both orders are accepted.
        assertTrue((first == a.uid() && second == b.uid()) || (first == b.uid() && second == a.uid()));
    }

    /** Rule: a follow changes both counts by one, an unfollow takes them back. */
    @Test
    public void followAndUnfollowChangeTheCounts() throws Exception {
        MineSupport.Account star = newAccount();
        MineSupport.Account me = newAccount().login();
        assertEquals(0, stat(star.uid()).getFansNum());

        FollowResultDataEntity followed = call("follow",
                (unnamed.ResultCallback2<FollowResultDataEntity> cb) -> UserApi.followUser(star.uid(), cb));
        // The follow reply's isFollow of 1 shows the follow was recorded, and both counts then
        // rise from 0 to 1.
        assertEquals(1, followed.isFollow);
        assertEquals(1, stat(star.uid()).getFansNum());
        assertEquals(1, stat(me.uid()).getFollowNum());

        // Unfollowing brings both counts back to 0.
        call("unfollow", (unnamed.ResultCallback2<FollowResultDataEntity> cb) -> UserApi.unfollowUser(star.uid(), cb));
        assertEquals(0, stat(star.uid()).getFansNum());
        assertEquals(0, stat(me.uid()).getFollowNum());
    }

    /**
     * Blocking a fan removes the fan and refuses their next follow; the
     * blacklist screen lists them and its remove button lets them follow again.
     */
    @Test
    public void blacklistRemovesFanAndRefusesFollowUntilRemoved() throws Exception {
        MineSupport.Account me = newAccount();
        MineSupport.Account fan = newAccount().login();
        call("follow", (unnamed.ResultCallback2<FollowResultDataEntity> cb) -> UserApi.followUser(me.uid(), cb));

        me.login();
        // removeFan blocks the fan, which drops them from my fans and takes my fans count to 0.
        call("block", (unnamed.ResultCallback2<Object> cb) -> UserApi.removeFan(fan.uid(), cb));
        assertEquals(0, stat(me.uid()).getFansNum());

        fan.login();
        // callRefused returns the refusal, which must not be null; the raw ResultCallback2 cast
        // makes its callback fit followUser's parameter.
        assertNotNull("a blocked user must not follow",
                callRefused("follow again", cb -> UserApi.followUser(me.uid(), (unnamed.ResultCallback2) cb)));

        me.login();
        FansBlackListActivity activity = Robolectric.buildActivity(FansBlackListActivity.class).setup().get();
        // My blacklist screen must list exactly the blocked fan.
        await("the blacklist", () -> activity.userList.size() == 1);
        assertEquals(fan.uid(), activity.userList.get(0).getUId());
        RecyclerView list = activity.recyclerView;
        await("the row", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_btn).performClick());
        // Tapping remove drops the row from the screen's list.
        await("the row removed", () -> activity.userList.isEmpty());
        // The server's list may come back null or empty once cleared, and both count as empty.
        FansBlackListDataEntity left = call("blacklist", (unnamed.ResultCallback2<FansBlackListDataEntity> cb) -> UserApi.getBlackList("", cb));
        assertTrue(left.getList() == null || left.getList().isEmpty());

        fan.login();
        // After removal the fan may follow again, and my fans count returns to 1.
        call("follow after removal", (unnamed.ResultCallback2<FollowResultDataEntity> cb) -> UserApi.followUser(me.uid(), cb));
        assertEquals(1, stat(me.uid()).getFansNum());
    }

    /** Pulling the blacklist down after its first page shows that first page again. */
    @Test
    public void blacklistRefreshShowsTheFirstPageAgain() throws Exception {
        MineSupport.Account me = newAccount();
        // Eleven blocked accounts, one more than the ten that fill the first page, so a refresh
        // that added a page would show more than ten.
        long[] blocked = new long[11];
        for (int i = 0; i < blocked.length; i++) {
            blocked[i] = newAccount().uid();
        }
        me.login();
        for (long uid : blocked) {
            call("block", (unnamed.ResultCallback2<Object> cb) -> UserApi.removeFan(uid, cb));
        }

        FansBlackListActivity activity = Robolectric.buildActivity(FansBlackListActivity.class).setup().get();
        await("the first page", () -> activity.userList.size() == 10);
        // The refresh is started by hand: the spinner is set on and the presenter refreshes, and
        // the spinner turning off marks the reply, after which the list must still hold exactly
        // the ten of the first page.
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.presenter.refresh();
        await("the refresh", () -> !activity.swipeRefreshLayout.isRefreshing());
        assertEquals(10, activity.userList.size());
    }
}
