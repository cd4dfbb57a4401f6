/*
 * Opens each share dialog the way its screen does: SharePresenter and ShareController for posts,
 * ShareHelper2 for profiles, the details and story screens, the question share screen and
 * ShareBottomDialog. Each test then taps a platform and waits for the toast or result that
 * follows. Before every test the backend is started and an AboutActivity is built, which is the
 * host context that the helpers and dialogs are created on and the source of the Intents they
 * start. Users and posts are created through server calls, and the viewer is logged in before a
 * share loads any data. The last tests drive the WeChat entry activities directly and check what
 * they pass on: an EventBus event and a call to ShareManager.pendingListener.
 */
package com.bramelix.yingsi.ui.activitys.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bramelix.yingsi.common.dialog.PreviewShareImageDialog;
import com.bramelix.yingsi.common.dialog.ShareBottomDialog;
import com.bramelix.yingsi.common.dialog.ShareExtendDialog;
import com.bramelix.yingsi.common.dialog.ShareYsMediaDialog;
import com.bramelix.yingsi.common.dialog.ShareYsMediaJoinDialog;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.question.AskQuestionResult;
import com.bramelix.yingsi.core.bo.question.QuestionInfoEntity;
import com.bramelix.yingsi.core.bo.question.QuestionTemplateEntity;
import com.bramelix.yingsi.core.events.WeiXinPayEvent;
import com.bramelix.yingsi.ui.activitys.account.fragments.PersonalHomepageYsFragment;
import com.bramelix.yingsi.ui.activitys.home.AboutActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.HomeMineFragment;
import com.bramelix.yingsi.ui.widget.DeleteConfirmDialog;
import com.bramelix.yingsi.ui.widget.YsOperateDialog;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.weitu666.weitu.R;
import com.weitu666.weitu.wxapi.WXEntryActivity;
import com.weitu666.weitu.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import unnamed.ShareController;
import unnamed.ShareHelper2;
import unnamed.ShareManager;
import unnamed.SharePlatform;
import unnamed.SharePresenter;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.common.CommonSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share sheets as the screens open them. No QQ / WeChat / Weibo app is installed, so
 * every share ends in the "not installed" toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest {

    /**
     * Only a context is needed here; the helpers open their dialogs on this host, and the screens
     * it launches are read back with getNextStartedActivity.
     */
    private AboutActivity host;

    @Before
    public void setUp() throws Exception {
        start();
        host = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /** Taps and runs the main looper, where ButterKnife enables the next click again. */
    private static void tap(android.app.Dialog dialog, int id) {
        // performClick returns false when the view has no click listener, so a wrong id or an
        // unbound view fails right here.
        assertTrue(dialog.findViewById(id).performClick());
        // Idling runs the work the click posted to the main looper, so the dialog's next tap is
        // not ignored.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A post's share sheet (SharePresenter) shares the link to QQ: QQ is not installed. */
    @Test
    public void mediaShareSheetSharesLinkToQq() throws Exception {
        // The nanoTime suffix, from 0 to 9999, keeps user names apart between runs.
        JsonObject post = newPost(newUser("sh1" + System.nanoTime() % 10000), "分享的微图");
        loginViewer();
        SharePresenter presenter = new SharePresenter(host);
        presenter.setMontageData(new MontageImageNeedDataEntity());
        presenter.startShare(cmId(post), false);

        // The dialog appears only after startShare has loaded the post, which is why the test
        // waits for it instead of looking it up at once.
        ShareYsMediaDialog dialog = awaitDialog(ShareYsMediaDialog.class);
        assertEquals("来看看这张微图", ((TextView) dialog.findViewById(R.id.ys_message_text_view)).getText().toString());
        // Selecting the right-hand option switches the sheet to link sharing before QQ is tapped;
        // the poster test below taps a platform without selecting it.
        tap(dialog, R.id.share_select_right_layout);
        tap(dialog, R.id.share_qq_view);
        awaitToast("未安装QQ");
    }

    /** On a post's details, its share sheet's save button saves the post's picture to the album. */
    @Test
    public void mediaShareSheetSavesThePicture() throws Exception {
        JsonObject post = newPost(newUser("sh1s" + unique()), "保存的微图");
        loginViewer();
        // Saving writes to storage, so both storage permissions are granted before the details
        // screen is launched.
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YingSiDetailsActivity.launch(host, cId(post), mediaKey(post), cmId(post));
        // launch only records an Intent on the host; the details screen is built from that Intent
        // so that it runs with the launch's extras.
        YingSiDetailsActivity details = Robolectric.buildActivity(YingSiDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = details.findViewById(R.id.pager_view);
        // The pager adapter is set once the post has loaded; a count of 1 means only the author's
        // entry exists.
        await("the entry", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        details.findViewById(R.id.share_item_btn).performClick();

        tap(awaitDialog(ShareYsMediaDialog.class), R.id.share_save_cover_btn);
        awaitToast(host.getString(R.string.ys_save_media_successed_toast_txt));
    }

    /** A story's more sheet saves its video, whose address has no dot after the host's, whole as an .mp4 file. */
    @Test
    public void operateSheetSavesTheVideo() throws Exception {
        Other author = newUser("sh1o" + unique());
        // Asks the server for one upload ticket; the ticket's point, key and sign drive the raw
        // upload below, and its key then becomes the media urlKey.
        JsonObject ticket = data(post("self/storage/url", author.token, "{\"type\":2,\"extList\":[\"\"]}"))
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // The upload goes straight to the ticket's point, with the key as the path query and the
        // sign as the Authorization header.
        java.net.HttpURLConnection up = (java.net.HttpURLConnection) new java.net.URL(ticket.get("point").getAsString()
                + "?path=" + ticket.get("key").getAsString()).openConnection();
        up.setDoOutput(true);
        up.setRequestProperty("Authorization", ticket.get("sign").getAsString());
        up.getOutputStream().write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        assertEquals(200, up.getResponseCode());
        // The post holds one media item of type 2, whose urlKey is the key just uploaded and whose
        // urlKeyImg is a separate image from upload(author).
        JsonObject post = data(post("content/post/add", author.token, "{\"title\":\"视频\",\"type\":1,\"media\":[{\"type\":2,\"urlKey\":\""
                + ticket.get("key").getAsString() + "\",\"urlKeyImg\":\"" + upload(author) + "\",\"width\":100,\"height\":100}]}"))
                .getAsJsonObject("contentData");
        loginViewer();
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YingSiMainEntity entity = new com.google.gson.Gson().fromJson(post, YingSiMainEntity.class);
        // mediaStoryList is filled in here from the parsed participation and media lists before
        // the entity is handed to the story screen.
        entity.mediaStoryList = unnamed.StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
        WeiTuStoryDetailsImageActivity.start(host, entity, false, 0, false, 0, "视频",
                new ArrayList<>(entity.mediaList), null);
        WeiTuStoryDetailsImageActivity story = Robolectric.buildActivity(WeiTuStoryDetailsImageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        story.findViewById(R.id.more_btn_view).performClick();
        // Idling lets the click's posted work show YsOperateDialog before awaitDialog looks for
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        tap(awaitDialog(YsOperateDialog.class), R.id.save_image_btn);
        java.io.File cache = host.getCacheDir();
        // Exactly one .mp4 must appear in the cache directory; the address has no dot after the
        // host, so the suffix is not taken from the address.
        await("the saved video", () -> cache.listFiles((dir, name) -> name.endsWith(".mp4")).length == 1);
        // Eight bytes were uploaded, so a saved length of 8 shows the video was saved whole.
        assertEquals(8, cache.listFiles((dir, name) -> name.endsWith(".mp4"))[0].length());
    }

    /** The poster mode builds the poster and shares it to WeChat: WeChat is not installed. */
    @Test
    public void mediaShareSheetSharesPosterToWeChat() throws Exception {
        JsonObject post = newPost(newUser("sh1p" + System.nanoTime() % 10000), "海报");
        loginViewer();
        SharePresenter presenter = new SharePresenter(host);
        presenter.setMontageData(new MontageImageNeedDataEntity());
        presenter.startShare(cmId(post), false);

        ShareYsMediaDialog dialog = awaitDialog(ShareYsMediaDialog.class);
        // Without a tap on the right-hand option the sheet stays in poster mode, so WeChat is
        // offered the built poster.
        tap(dialog, R.id.share_wechat_view);
        awaitToast("未安装微信");
    }

    /** Tapping the post picture in the sheet opens the poster preview. */
    @Test
    public void mediaShareSheetPreviewsThePoster() throws Exception {
        JsonObject post = newPost(newUser("sh1v" + System.nanoTime() % 10000), "预览");
        loginViewer();
        SharePresenter presenter = new SharePresenter(host);
        presenter.setMontageData(new MontageImageNeedDataEntity());
        presenter.startShare(cmId(post), false);
        ShareYsMediaDialog dialog = awaitDialog(ShareYsMediaDialog.class);
        tap(dialog, R.id.media_image_view);
        PreviewShareImageDialog preview = awaitDialog(PreviewShareImageDialog.class);
        // The preview holds the built montage as a bitmap; a non-null bitmap shows the poster was
        // actually drawn.
        assertNotNull(preview.getMontageBitmap().getMontageBitmap());
    }

    /** On my post's details, its share sheet deletes my entry: the screen drops it, the others' entry stays, my list drops the post. */
    @Test
    public void mediaShareSheetDeletesMyPost() throws Exception {
        loginViewer();
        // The viewer owns this post and another user joins it, so the details pager gets two
        // entries: the viewer's and the joiner's.
        JsonObject post = newPost(viewerToken(), "要删的微图");
        join(newUser("sh1d" + unique()), post, "参与");
        YingSiDetailsActivity.launch(host, cId(post), mediaKey(post), cmId(post));
        YingSiDetailsActivity details = Robolectric.buildActivity(YingSiDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = details.findViewById(R.id.pager_view);
        await("both entries", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        details.findViewById(R.id.share_item_btn).performClick();

        ShareYsMediaDialog dialog = awaitDialog(ShareYsMediaDialog.class);
        // Delete first opens DeleteConfirmDialog; only the delete button in that dialog goes on
        // with the deletion.
        tap(dialog, R.id.share_delete_btn);
        tap(awaitDialog(DeleteConfirmDialog.class), R.id.delete_btn);
        // The count drops from 2 to 1: the viewer's entry goes and the joiner's entry stays.
        await("my entry dropped", () -> pager.getAdapter().getCount() == 1);
        // errcode 0 from content/info shows the post itself still exists on the server after the
        // viewer's entry is gone.
        assertEquals(0, post("content/info", viewerToken(), "{\"cId\":" + cId(post) + "}").get("errcode").getAsInt());

        // My mine tab's list of posts no longer holds it: none of my entries is left there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(host, MainActivity.class)).setup().get();
        // Tab 3 is the mine tab; its HomeMineFragment holds the personal pages in fragments, where
        // index 1 is the list of the viewer's posts.
        main.selectTab(3);
        PersonalHomepageYsFragment mine = (PersonalHomepageYsFragment)
                ((HomeMineFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_3")).fragments.get(1);
        // A non-null nextCursor shows the first page of the list has arrived, so entityList is
        // filled before the check.
        await("my list", () -> mine.presenter != null && mine.presenter.nextCursor != null);
        assertTrue(mine.entityList.stream().noneMatch(item -> ((YingSiMainEntity) item).cId == cId(post)));
    }

    /** A participation share (ShareController) shows the montage sheet and shares to Weibo. */
    @Test
    public void joinShareSheetSharesToWeibo() throws Exception {
        JsonObject post = newPost(newUser("sh2" + System.nanoTime() % 10000), "参与");
        loginViewer();
        ShareController controller = new ShareController(host);
        controller.setMontageData(new MontageImageNeedDataEntity());
        controller.setTitle("分享你的参与");
        // The title is set before the load, and the join sheet's title view shows it.
        controller.setMediaIdAndLoad(cmId(post), false);

        ShareYsMediaJoinDialog dialog = awaitDialog(ShareYsMediaJoinDialog.class);
        assertEquals("分享你的参与", ((TextView) dialog.findViewById(R.id.dialog_title_view)).getText().toString());
        tap(dialog, R.id.share_select_right_layout);
        tap(dialog, R.id.share_weibo_view);
        awaitToast("未安装微博");
    }

    /** A profile's share sheet (ShareHelper2) shares the profile to QQ zone, and offers report. */
    @Test
    public void profileShareSheetSharesAndReports() throws Exception {
        Other other = newUser("sh3" + System.nanoTime() % 10000);
        post("self/info/set", other.token, "{\"avatarKey\":\"" + upload(other) + "\"}");
        loginViewer();
        // A one-element array lets the lambda record the item type, because a local it captures
        // must be effectively final.
        int[] bottom = {0};
        ShareHelper2 helper = new ShareHelper2(host);
        helper.setUserId(other.uid);
        helper.setBottomClickCallback(itemType -> bottom[0] = itemType);
        helper.showShareDialog();

        ShareExtendDialog dialog = awaitDialog(ShareExtendDialog.class);
        tap(dialog, R.id.share_qzone_view);
        awaitToast("未安装QQ");

        // A fresh sheet is opened for the report button; its tap reaches the bottom callback with
        // item type 1.
        helper.showShareDialog();
        tap(awaitDialog(ShareExtendDialog.class), R.id.share_report_btn);
        assertEquals(1, bottom[0]);
    }

    /** A profile without an avatar is shared too (its card shows a picture the server serves). */
    @Test
    public void profileWithoutAvatarShares() throws Exception {
        // Unlike the test above, no avatarKey is set for this user, so the card has no avatar of
        // the user's own to show.
        Other other = newUser("sh3a" + System.nanoTime() % 10000);
        loginViewer();
        ShareHelper2 helper = new ShareHelper2(host);
        helper.setUserId(other.uid);
        helper.showShareDialog();
        tap(awaitDialog(ShareExtendDialog.class), R.id.share_qzone_view);
        awaitToast("未安装QQ");
    }

    /** After asking, the question card is shown with its share row once the share info is in. */
    @Test
    public void askedQuestionShareScreen() throws Exception {
        Other answerer = newUser("sh4" + System.nanoTime() % 10000);
        loginViewer();
        // The card's picture is the asker's avatar.
        post("self/info/set", viewerToken(), "{\"avatarKey\":\"" + upload(viewerToken(), 2) + "\"}");
        JsonObject asked = data(post("question/ask", viewerToken(),
                "{\"text\":\"你最喜欢哪座城市？\",\"uIdOpt\":" + answerer.uid + ",\"money\":0}"));
        AskQuestionResult result = new com.google.gson.Gson().fromJson(asked, AskQuestionResult.class);
        // The ask response may leave tplInfo out; an empty template is put in its place so the
        // screen always gets one.
        if (result.tplInfo == null) {
            result.tplInfo = new QuestionTemplateEntity();
        }
        assertNotNull(result.questionInfo);

        Intent intent = new Intent(host, ShareWTQuestionDialogActivity.class);
        // The whole result goes in as the screen's data extra, and the question text shown on the
        // card is read from it.
        intent.putExtra(ShareWTQuestionDialogActivity.B_KEY_DATA, result);
        ShareWTQuestionDialogActivity screen = Robolectric.buildActivity(ShareWTQuestionDialogActivity.class, intent).setup().get();
        assertEquals("你最喜欢哪座城市？", screen.questionTextView.getText().toString());
        // The share row turns visible only once the share info has loaded, so WeChat is tapped
        // only after this wait.
        await("the share row", () -> screen.shareTypeLayout.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.share_wechat_view).performClick();
        awaitToast("未安装微信");
    }

    /** The generic sheet lists the five platforms; the "more" sheet adds collect and system share. */
    @Test
    public void bottomShareSheetListsPlatforms() throws Exception {
        List<SharePlatform> picked = new ArrayList<>();
        // The sheet built with true has two rows: five platforms in the first, and collect plus
        // system share in the second.
        ShareBottomDialog dialog = ShareBottomDialog.createShareMore(host, true);
        dialog.setOnShareItemClickListener(picked::add);
        dialog.show();
        android.widget.LinearLayout rows = dialog.findViewById(R.id.item_container);
        assertEquals(2, rows.getChildCount());
        RecyclerView first = rows.getChildAt(0).findViewById(R.id.recycler_view);
        RecyclerView second = rows.getChildAt(1).findViewById(R.id.recycler_view);
        assertEquals(5, first.getAdapter().getItemCount());
        assertEquals(2, second.getAdapter().getItemCount());
        // RecyclerView creates no item views until it is measured and laid out; a width of 1080
        // and a height of at most 400 make the first row's items, so child 2 exists.
        first.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        first.layout(0, 0, 1080, 400);
        first.getChildAt(2).performClick();
        // Child 2 of the first row is QQ, and clicking it hands SharePlatform.QQ to the listener.
        assertEquals(SharePlatform.QQ, picked.get(0));
        assertTrue(SharePlatform.collect.selected);
    }

    /** WeChat's broadcast when it starts reaches the app's receiver, which registers the app with it again. */
    @Test
    public void weChatRefreshBroadcastRegistersApp() {
        // Clears earlier logs so that only lines caused by this broadcast are searched.
        ShadowLog.clear();
        host.sendBroadcast(new Intent(ConstantsAPI.ACTION_REFRESH_WXAPP));
        // The receiver runs on the main looper, which must be idled before the logs are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No WeChat is installed, so the WeChat SDK logs the registration as failed.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(item -> item.msg.startsWith("register app failed")));
    }

    /**
     * Registered on the default EventBus during the pay test to collect each WeiXinPayEvent
     * posted; it is public so EventBus can call onEvent.
     */
    public static class PayListener {
        final List<WeiXinPayEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(WeiXinPayEvent event) {
            events.add(event);
        }
    }

    /** WeChat's pay result becomes a WeiXinPayEvent; a share result reaches the pending listener. */
    @Test
    public void weChatCallbacksPassResultsOn() {
        PayListener listener = new PayListener();
        EventBus.getDefault().register(listener);
        try {
            // The pay entry activity finishes as soon as it is set up; onResp is still called on
            // it directly to give it WeChat's reply.
            WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            assertTrue("closes at once", pay.isFinishing());
            PayResp cancelled = new PayResp();
            cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            pay.onResp(cancelled);
            assertEquals(1, listener.events.size());
            assertTrue(listener.events.get(0).isPayCancel());
        } finally {
            // Unregistered in finally so that a failed assertion does not leave the listener on
            // the shared bus for later tests.
            EventBus.getDefault().unregister(listener);
        }

        String[] outcome = new String[1];
        // pendingListener is a static field shared by the whole process; the WeChat entry activity
        // hands the share reply to it.
        ShareManager.pendingListener = new ShareManager.ShareListener() {
            @Override
            public void onComplete() {
                outcome[0] = "done";
            }
        };
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        assertEquals("done", outcome[0]);
        // The listener is cleared after one reply, so a later reply cannot reach it again.
        assertEquals(null, ShareManager.pendingListener);
    }
}
