/*
 * Tests the publish settings screens under Robolectric against the test backend, whose store the
 * tests use to set a user's balance. setUp resets the static queue, the publisher flag and the
 * task cache. The task tests fill PostTaskSettingActivity's fields directly and tap its confirm
 * button, and the location test types a keyword into PublishLocationActivity's search. The red
 * pocket tests either enqueue a PostBo carrying a PostPocket or drive PostPocketActivity.
 * StatusListener records the status of each YingsiPostStatusChangeEvent from EventBus, so a test
 * can wait for the queue's refusal.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.cos.PostBo;
import com.bramelix.yingsi.core.bo.cos.PostPocket;
import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.publish.LocalLocation;
import com.bramelix.yingsi.core.events.publish.YingsiPostStatusChangeEvent;
import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationBo;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

import unnamed.AssetBalance;
import unnamed.ClickUtils;
import unnamed.PostPublisher;
import unnamed.PostQueue;
import unnamed.PostTaskCache;
import unnamed.TaskApi;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.publish.PublishTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publish settings and the money rules: the place picker (the place search, answered by the backend
 * stand-in), the task settings (a reward in gems needs a balance, which
 * starts at 0), the red pocket screen (its recharge is refused), and a post carrying a red pocket,
 * which the server refuses as unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishSettingsTest {

    /**
     * Kept from setUp so tests can change balances in the backend's store.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
        setUpDevice();
        PostQueue.queue = null;
        PostPublisher.posting = false;
        PostTaskCache.clear();
        // postTaskData is nulled so a test can tell when the task screen has loaded its data
        // afresh.
        PostTaskCache.postTaskData = null;
    }

    /** The place search lists places around the position, a keyword narrows them, and tapping one picks it. */
    @Test
    public void placeSearchListsPlacesAndPicksOne() throws Exception {
        // The position 31.23, 121.47 is passed to the place screen, and the places found near it
        // keep a latitude within 0.01 of 31.23.
        LocalLocation here = new LocalLocation();
        here.lat = 31.23;
        here.lng = 121.47;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PublishLocationActivity.start(host, here, null);
        Intent open = shadowOf(host).getNextStartedActivity();
        PublishLocationActivity activity = Robolectric.buildActivity(PublishLocationActivity.class, open).setup().get();
        // The first page holds 20 places, and the empty layout stays hidden.
        await("the first page of places", () -> activity.adapter.getItems().size() == 20);
        assertEquals(View.GONE, activity.mEmptyLayout.getVisibility());

        type(activity.getWindow().getDecorView(), R.id.search_text, "咖啡");
        // The keyword narrows the list to 6 entries, the first of which must end with the keyword.
        await("the places of the keyword", () -> activity.adapter.getItems().size() == 6);
        LocationBo first = (LocationBo) activity.adapter.getItems().get(0);
        assertTrue(first.name, first.name.endsWith("咖啡"));
        assertEquals(31.23, first.latitude, 0.01);

        await("the first row", () -> activity.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        // Tapping a row picks that place and finishes the screen.
        tap(activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(activity.isFinishing());
    }

    /** A task reward in gems with a balance of 0 offers a recharge and keeps the post without a task. */
    @Test
    public void taskRewardWithoutGemsOffersRecharge() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret1");
        login(mobile, "secret1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PostTaskSettingActivity.start(host, false, 171);
        Intent open = shadowOf(host).getNextStartedActivity();
        PostTaskSettingActivity activity = Robolectric.buildActivity(PostTaskSettingActivity.class, open).setup().get();
        // The screen has loaded once PostTaskCache.postTaskData is set; the gem text ends in 0 for
        // the new user's balance.
        await("the task data", () -> PostTaskCache.postTaskData != null);
        assertTrue(activity.mGemView.getText().toString().endsWith("0"));

        // The fields are set directly rather than typed. A reward of 200 and a face score of 80
        // with no gems lead to the low-balance dialog, while the screen stays open and hasSetting
        // stays false.
        activity.mMoneyEdtView.setText("200");
        activity.mFaceValueEdtView.setText("80");
        tap(findByText(activity, "完成"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(findByText(dialog.getWindow().getDecorView(), "余额不足，请前往充值！"));
        assertFalse(activity.isFinishing());
        assertFalse(PostTaskCache.hasSetting);
    }

    /** With gems (set by the test) a face score of 80 is within the config's bounds, and the writer offers the task post. */
    @Test
    public void taskFaceScoreWithinBoundsReachesTheTaskPost() throws Exception {
        String mobile = newMobile();
        UserInfoEntity me = registerUser(mobile, "secret1");
        login(mobile, "secret1");
        // loadSystemConfig brings in the config whose bounds the face score of 80 must fall
        // within.
        loadSystemConfig();
        // The backend's store is given 1000 gems (and 0 as the other amount), and refreshAssets
        // fetches them; the wait ends when the app reads 1000.
        server.store().setBalance(me.getUId(), 1000, 0);
        TaskApi.refreshAssets();
        await("the gems", () -> AssetBalance.getGemBalance() == 1000);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PostTaskSettingActivity.start(host, false, 171);
        PostTaskSettingActivity activity = Robolectric.buildActivity(PostTaskSettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        activity.mMoneyEdtView.setText("200");
        activity.mFaceValueEdtView.setText("80");
        tap(findByText(activity, "完成"));
        // On failure, the latest toast text is used as the message, so a refusal shows its reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), activity.isFinishing());

        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), YingsiPublishImageActivity.class);
        intent.putExtra("upload_file_list", new ArrayList<>(Arrays.asList(new UploadFileEntity(1, addPhoto().getAbsolutePath()))));
        YingsiPublishImageActivity writer = Robolectric.buildActivity(YingsiPublishImageActivity.class, intent).setup().get();
        // With the task setting kept, publishing opens a dialog that names the 200-gem reward.
        tap(findByText(writer, "发布"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(ShadowToast.getTextOfLatestToast(), findByText(dialog.getWindow().getDecorView(), "任务奖励：200宝石"));
    }

    /**
     * Collects YingsiPostStatusChangeEvent from EventBus. status starts at -1 so that "no event
     * yet" differs from any real status, and it is volatile because the subscriber may run on a
     * different thread from the test that polls it.
     */
    public static class StatusListener {
        public volatile int status = -1;

        @Subscribe
        public void onStatus(YingsiPostStatusChangeEvent event) {
            status = event.status;
        }
    }

    /** Rule: a queued post with a red pocket is refused by the server (payments stay unpaid) and stays queued. */
    @Test
    public void redPocketPostStaysUnpaid() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret1");
        login(mobile, "secret1");
        File photo = addPhoto();
        PostBo post = new PostBo("红包木问题", new ArrayList<>(Arrays.asList(new UploadFileEntity(1, photo.getAbsolutePath()))), null);
        // The pocket pairs 86400, which is 24 × 3600, with 500, which is 5 × 100; the recharge
        // test below gets the same pair back as key_time and key_money after typing 24 and 5.
        post.setPocket(new PostPocket(86400, 500));
        StatusListener listener = new StatusListener();
        // The listener is registered before the post is enqueued, so the status event cannot be
        // missed, and it is unregistered in finally so it does not outlive the test.
        EventBus.getDefault().register(listener);
        try {
            PostQueue.enqueue(post);
            runStartedServices();
            // The wait ends when the status is 1 and the publisher has stopped posting.
            await("the refusal", () -> listener.status == 1 && !PostPublisher.posting);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // The refused post stays queued and never reaches the feed.
        assertEquals(1, PostQueue.getQueue().size());
        assertFalse(call("content/main/list", "{}").contains("红包木问题"));
    }

    /**
     * With a balance of 0 the red pocket's recharge order is refused and the screen
     * stays open; a balance (set by the test) that covers it returns the amount and duration.
     */
    @Test
    public void redPocketRechargeIsRefusedAndBalancePays() throws Exception {
        String mobile = newMobile();
        UserInfoEntity me = registerUser(mobile, "secret1");
        login(mobile, "secret1");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PostPocketActivity.class);
        PostPocketActivity activity = Robolectric.buildActivity(PostPocketActivity.class, open).setup().get();
        // 5 and 24 are typed into the money and time fields; with a zero balance the button asks
        // for the full 5.
        type(activity.getWindow().getDecorView(), R.id.post_pocket_money, "5");
        type(activity.getWindow().getDecorView(), R.id.post_pocket_time, "24");
        assertEquals("还需支付￥5元", activity.mBtnPayView.getText().toString());
        // The pay tap tries a recharge order, which the backend refuses with this toast, and the
        // screen stays open.
        tap(activity.mBtnPayView);
        awaitToast("payments are not available");
        assertFalse(activity.isFinishing());

        // Once the balance is 1000 and refreshed, the button's label changes. The tap then returns
        // RESULT_OK with money 500 and time 86400, that is 5 × 100 and 24 × 3600.
        server.store().setBalance(me.getUId(), 1000, 0);
        TaskApi.refreshAssets();
        await("the new balance", () -> "赞赏".contentEquals(activity.mBtnPayView.getText()));
        tap(activity.mBtnPayView);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(500, shadowOf(activity).getResultIntent().getIntExtra("key_money", 0));
        assertEquals(86400, shadowOf(activity).getResultIntent().getIntExtra("key_time", 0));
    }
}
