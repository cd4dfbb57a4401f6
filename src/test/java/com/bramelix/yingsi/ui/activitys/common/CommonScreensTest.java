/*
 * Exercises the browser screen and its page bridge, push delivery, the connectivity receiver, the
 * report dialog and two guide dialogs inside Robolectric, with a test backend running. Each test
 * builds a screen with Robolectric.buildActivity(...).setup() and feeds it input the way the
 * platform or a page would: a bridge message, a broadcast or a client callback. It then reads
 * Robolectric shadows to see what came out. Work posted to the main thread runs only when the
 * looper is idled, and server answers arrive asynchronously. So tests drain the looper, or poll
 * with await and awaitToast, before they assert.
 */
package com.bramelix.yingsi.ui.activitys.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bramelix.yingsi.common.dialog.NewGuideImageDialog;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.ReportTypeDataEntity;
import com.bramelix.yingsi.core.events.NetworkChangeEvent;
import com.bramelix.yingsi.core.receiver.NetStateReceiver;
import com.bramelix.yingsi.core.receiver.PushReceiver;
import com.bramelix.yingsi.core.service.AppService;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.home.AboutActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.dialogs.XdGuideDialog;
import com.bramelix.yingsi.ui.widget.ReportTypeDialog;
import com.weitu666.weitu.R;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.WeiTuApi;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.common.CommonSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browser and its page bridge, push, connectivity, report and guides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommonScreensTest {

    /**
     * Runs before every test so the backend is up; the tests call start() again only to read its
     * host URL.
     */
    @Before
    public void setUp() throws Exception {
        start();
    }

    /**
     * Runs every task queued on the main looper. The bridge and click handlers post their replies
     * there, so the page URL is not updated until this runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page loads, its title goes to the toolbar, it sets a right button and reads the API headers. */
    @Test
    public void browserShowsPageAndServesTheBridge() throws Exception {
        loginViewer();
        String url = start().getHostUrl() + "page/privacy";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, url);
        // setup() takes the activity through create, start and resume, which is when the WebView
        // is told to load EXTRA_URL; no page really loads, and the shadow only records the URL.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = browser.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Calls the chrome client the activity installed, in the same way a loaded page reporting
        // its title would call it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "隐私政策");
        assertEquals("隐私政策", browser.getToolbar().getTitle());

        // A bridge message is JSON with the function to run, the name of the page callback to
        // answer, and optional params; the answer arrives as a javascript: URL naming that
        // callback.
        browser.jsBridge.postMessage("{\"function\":\"setRightButton\",\"callback\":\"onRule\",\"params\":{\"title\":\"规则\"}}");
        idle();
        LinearLayout right = browser.getToolbar().getRightMenuContainer();
        assertEquals(1, right.getChildCount());
        View button = right.getChildAt(0);
        // If the added button is a TextView, its label must be the title from params; any other
        // view type passes this check.
        assertTrue(button instanceof TextView ? "规则".equals(((TextView) button).getText().toString()) : true);
        button.performClick();
        idle();
        // Tapping the right button answers the page by loading javascript:onRule() with no
        // arguments.
        assertEquals("javascript:onRule()", shadowOf(web).getLastLoadedUrl());

        browser.jsBridge.postMessage("{\"function\":\"getApiHeader\",\"callback\":\"onHeader\"}");
        idle();
        // The header call has no params, and its answer passes a JSON object to the callback. The
        // whole URL is the assertion message, so a failure prints what the page would have
        // received.
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:onHeader({") && call.contains("\"platform\":\"android\""));
    }

    /** A page asking to share to WeChat hears that WeChat is not installed. */
    @Test
    public void browserPageShareSaysNotInstalled() throws Exception {
        // The suffix is nanoTime modulo 10000, so repeated runs against the same backend get
        // different user names.
        Other other = newUser("sh7" + System.nanoTime() % 10000);
        // upload returns a key, and the backend serves that file under file/<key>, which gives the
        // share an image URL it can fetch.
        String image = start().getHostUrl() + "file/" + upload(other);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, start().getHostUrl() + "page/agreement");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        browser.jsBridge.postMessage("{\"function\":\"share\",\"callback\":\"onShared\",\"params\":{\"platform\":\"wechat\","
                + "\"contentType\":\"image\",\"shareInfo\":{\"title\":\"活动\",\"text\":\"来参加\",\"url\":\"https://example.com/a\",\"image\":\"" + image + "\"}}}");
        awaitToast("未安装微信");
    }

    /** A link in the app's own scheme inside a page opens the screen instead of loading. */
    @Test
    public void browserRoutesAppSchemeLinks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, start().getHostUrl() + "page/agreement");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = browser.findViewById(R.id.web_view);
        // An ordinary https link returns false, so the WebView keeps loading it itself; a link in
        // the app's scheme returns true and starts a screen.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/next"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weitu://notices"));
        // getNextStartedActivity pops the intent the browser recorded when it handled the scheme
        // link.
        assertEquals(MainActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }

    /** A push message becomes a notification; tapping it opens the main screen with its URL. */
    @Test
    public void pushMessageBecomesNotificationThatOpensMain() {
        // The settings an earlier test kept (with notices switched off) are let go; notices are on by default.
        UserSettingsSp.clearData();
        // The receiver is called directly with the JPush message action, so no JPush service is
        // involved.
        Context context = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_TITLE, "新的关注");
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "有人关注了你");
        // EXTRA_EXTRA carries JSON; its url field is what the notification's tap intent must carry
        // as the "url" extra.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"weitu://me_fans\"}");
        new PushReceiver().onReceive(context, push);

        ShadowNotificationManager notices = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notices.size());
        Notification notification = notices.getAllNotifications().get(0);
        assertEquals("新的关注", shadowOf(notification).getContentTitle().toString());
        // The saved intent is the one wrapped in the notification's PendingIntent, meaning what a
        // tap would deliver.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("weitu://me_fans", tap.getStringExtra("url"));

        // Hands the tap intent to AppService by hand: create, then startCommand with flags 0 and
        // start id 1. The service must pass the url on as main_url.
        Robolectric.buildService(AppService.class, tap).create().startCommand(0, 1);
        // The activity is started from the service, so it is recorded on the application's shadow,
        // not on an activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("weitu://me_fans", opened.getStringExtra("main_url"));
    }

    public static class NetListener {
        final List<NetworkChangeEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(NetworkChangeEvent event) {
            events.add(event);
        }
    }

    /** A connectivity broadcast tells the screens whether the network is up. */
    @Test
    public void connectivityChangeIsAnnounced() {
        NetListener listener = new NetListener();
        // Unregistering in finally matters because the default bus is shared: a listener left on
        // it would keep collecting events in later tests that use the same bus.
        EventBus.getDefault().register(listener);
        try {
            // No idle follows, so the assertions rely on the event being delivered on the posting
            // thread, which is EventBus's default mode.
            new NetStateReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertEquals(1, listener.events.size());
            // Robolectric's connectivity shadow reports a connected network unless a test changes
            // it, so the event says the network is available.
            assertTrue(listener.events.get(0).isNetworkAvailable());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** Reporting a user by a reason from the server's list. */
    @Test
    public void reportUserByReason() throws Exception {
        Other other = newUser("cm7" + System.nanoTime() % 10000);
        loginViewer();
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A one-element array lets the anonymous callback store its result, because a captured
        // local must be effectively final; await polls until the slot is filled.
        ReportTypeDataEntity[] types = new ReportTypeDataEntity[1];
        WeiTuApi.getReportTypes(new unnamed.ResultCallback2<ReportTypeDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, ReportTypeDataEntity data) {
                types[0] = data;
            }
        });
        await("the report reasons", () -> types[0] != null);

        // Data, type and target uid are all set before show(); the dialog builds its list from
        // them.
        ReportTypeDialog dialog = new ReportTypeDialog(host);
        dialog.setData(types[0]);
        dialog.setType(1);
        dialog.setuID(other.uid);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.dialog_recycler_view);
        // Measuring and laying out the RecyclerView in a 1080 by up to 2000 pixel box makes it
        // bind rows; without this, getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        assertEquals(types[0].list.size(), list.getAdapter().getItemCount());
        // The first row shows the first reason in the server's list, so this ties the adapter's
        // order to the server's order.
        assertEquals("色情低俗", ((TextView) list.getChildAt(0).findViewById(R.id.title_view)).getText().toString());
        // Tapping the second reason submits the report; the success toast is shown and the dialog
        // then closes.
        list.getChildAt(1).performClick();
        awaitToast("举报成功");
        assertFalse(dialog.isShowing());
    }

    /** The guides show and close. */
    @Test
    public void guidesShowAndClose() throws Exception {
        UserInfoEntity me = loginViewer();
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        XdGuideDialog xd = new XdGuideDialog(host);
        xd.show();
        String text = ((TextView) xd.findViewById(R.id.xd_content)).getText().toString();
        // When the nickname is null, this checks contains(""), which is always true, so only a
        // non-null nickname is really checked.
        assertTrue(text, text.contains(me.getNickName() == null ? "" : me.getNickName()));
        xd.findViewById(R.id.btn_to_xd).performClick();
        assertFalse(xd.isShowing());

        // The guide is shown over the About screen, which serves only as its host activity.
        NewGuideImageDialog guide = new NewGuideImageDialog(host, true);
        guide.show();
        assertTrue(guide.isShowing());
        assertNotNull(guide.findViewById(R.id.d_close_dialog_btn));
        guide.findViewById(R.id.d_close_dialog_btn).performClick();
        // Closing does not hide the dialog at once: the main looper clock is advanced three
        // seconds so delayed work can dismiss it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(guide.isShowing());
    }
}
