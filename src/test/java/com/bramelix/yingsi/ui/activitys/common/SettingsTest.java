/*
 * Tests the settings, privacy and About screens, the update check and prompt, and logging out,
 * inside Robolectric with the test backend running. Each test builds a screen, taps rows by
 * resource id, then checks stored preferences, started intents, toasts and dialogs. User settings
 * are cleared before every test, and tests that change shared state put it back in a finally
 * block. This covers the default EventBus, the backend's latest version and UpdateManager's static
 * check flags. The update test follows the whole path from the server's version to reading the
 * downloaded APK back through the install intent's content URI.
 */
package com.bramelix.yingsi.ui.activitys.common;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.home.AboutActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.home.PrivateSetActivity;
import com.bramelix.yingsi.ui.activitys.home.SettingActivity;
import com.bramelix.yingsi.ui.dialogs.NeedUpdateDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import unnamed.AppNavigator;
import unnamed.RetryRequest;
import unnamed.UpdateFileManager;
import unnamed.UpdateManager;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.common.CommonSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings, privacy and about screens, the update check and logging out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    /**
     * start() brings the backend up, and clearing UserSettingsSp drops whatever an earlier test
     * stored, so the notice switch starts in its default on state.
     */
    @Before
    public void setUp() throws Exception {
        start();
        UserSettingsSp.clearData();
    }

    /**
     * Counts LogoutEvents on the default EventBus; the subscriber method must be public for
     * EventBus to find it.
     */
    public static class LogoutListener {
        final List<LogoutEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(LogoutEvent event) {
            events.add(event);
        }
    }

    /** The notice switch is stored, clearing the cache empties it. */
    @Test
    public void settingsSwitchNoticesAndClearCache() throws Exception {
        loginViewer();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchButton notice = screen.findViewById(R.id.sb_notice);
        assertTrue(notice.isChecked());
        // Turning the switch off must reach UserSettingsSp at once; nothing is idled or awaited
        // before the store is read.
        notice.setChecked(false);
        assertFalse(UserSettingsSp.getInstance().isOpenNotice());

        // Writes 4096 zero bytes into the cache directory so clearing the cache has a file to
        // delete, and the test can see that it went.
        File junk = new File(screen.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        click(screen.getWindow().getDecorView(), R.id.setting_clear_cache);
        awaitToast("缓存已清除");
        assertFalse(junk.exists());
    }

    /** Logging out from the settings page asks first, clears the login and goes home. */
    @Test
    public void settingsLogoutClearsLoginAndGoesHome() throws Exception {
        loginViewer();
        assertTrue(isLoggedIn());
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LogoutListener listener = new LogoutListener();
        EventBus.getDefault().register(listener);
        try {
            // Logging out does not act straight away: it opens a confirm dialog, found here as the
            // latest dialog Robolectric recorded.
            click(screen.getWindow().getDecorView(), R.id.setting_logout);
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(confirm.isShowing());
            // performClick returns true only if the OK button has a click listener, and that
            // listener does the logout.
            assertTrue(confirm.findViewById(R.id.confirm_dialog_ok).performClick());
            assertFalse(isLoggedIn());
            // After logout the stored uid is zero or negative, meaning no user.
            assertTrue(UserInfoSp.getInstance().getUid() <= 0);
            assertEquals(1, listener.events.size());
            // Logout posts exactly one LogoutEvent, starts MainActivity and finishes the settings
            // screen.
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** The settings rows open privacy and about. */
    @Test
    public void settingsOpenPrivacyAndAbout() throws Exception {
        loginViewer();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(screen.getWindow().getDecorView(), R.id.setting_privacy);
        // Each getNextStartedActivity call pops one recorded intent, so the second click's intent
        // is read after the first one is used up.
        assertEquals(PrivateSetActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen.getWindow().getDecorView(), R.id.setting_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The gift switch is sent to the server. */
    @Test
    public void privacySwitchIsSaved() throws Exception {
        loginViewer();
        PrivateSetActivity screen = Robolectric.buildActivity(PrivateSetActivity.class).setup().get();
        // Waits 800 ms of wall-clock time before reading LoginSp, so the screen's load of the
        // stored settings can finish first.
        long loaded = System.currentTimeMillis() + 800;
        await("the stored settings", () -> System.currentTimeMillis() > loaded);
        boolean before = LoginSp.getInstance().isGiftRecv();
        // Flips the switch from its stored value, and the expected toast follows. If before is
        // false, the switch is set on, the "opened" toast is expected and isGiftRecv must read
        // true.
        screen.mSbOpenReward.setChecked(!before);
        awaitToast(!before ? "已开启打赏，可以收到他人打赏" : "已关闭打赏，不可接收他人打赏");
        assertEquals(!before, LoginSp.getInstance().isGiftRecv());
    }

    /** About shows the version and opens the agreement page in the browser. */
    @Test
    public void aboutShowsVersionAndPolicies() throws Exception {
        // Fetches the system config again and waits until the agreement URL is non-empty, so the
        // About screen finds its policy URLs stored.
        AppNavigator.reloadConfig();
        await("the system config", () -> !SystemConfigSp.getInstance().getUrlRegAgreement().isEmpty());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本 2.7", ((TextView) screen.findViewById(R.id.about_version)).getText().toString());
        click(screen.getWindow().getDecorView(), R.id.about_privacy);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        // The browser's EXTRA_URL must be exactly the privacy URL from the stored system config.
        assertEquals(SystemConfigSp.getInstance().getUrlPrivacy(), next.getStringExtra(BrowserActivity.EXTRA_URL));
    }

    /** Checking for an update from about with level 0 says it is the latest and shows no prompt. */
    @Test
    public void updateCheckWithNothingNewShowsNoPrompt() throws Exception {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(screen.getWindow().getDecorView(), R.id.about_check_update);
        awaitToast("已经是最新版本");
        // If no dialog was ever shown, getLatestDialog is null and instanceof is false, so this
        // passes both with no dialog and with some other dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof NeedUpdateDialog);
    }

    /**
     * The check at the start finds the newer version the server offers; the prompt's update
     * downloads its APK and hands it to the installer through the update's provider.
     */
    @Test
    public void startCheckOffersNewVersionAndInstallsIt() throws Exception {
        BackendServer server = start();
        // The server now offers a newer version; the finally block restores the old one so later
        // tests still see no update.
        server.store().setLatestVersion(28, "2.8", "新功能");
        try {
            // The start checks once per process: an earlier test's start may have checked.
            UpdateManager.setChecking(false);
            // Both static flags are reset so MainActivity's launch runs a fresh check.
            UpdateManager.setDefaultChecked(false);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            NeedUpdateDialog prompt = awaitDialog(NeedUpdateDialog.class);
            String notes = ((TextView) prompt.findViewById(R.id.content)).getText().toString();
            assertTrue(notes, notes.contains("2.8") && notes.contains("新功能"));
            prompt.findViewById(R.id.btn_update).performClick();

            Intent[] install = new Intent[1];
            await("the installer", () -> {
                Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
                // Each poll pops the next started activity and keeps it only if it is an
                // ACTION_VIEW; once one is found, it stays even when later polls pop other intents
                // or null.
                install[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : install[0];
                return install[0] != null;
            });
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The APK is handed over through the update provider's content URI, not as a file
            // path.
            assertEquals("update.plugin.com.weitu666.weitu.UpdateInstallProvider", install[0].getData().getAuthority());
            File apk = new UpdateFileManager().resolveFile("2.8");
            // Reading through the content resolver must return the same bytes as the file the
            // download wrote for this version name.
            try (InputStream in = main.getContentResolver().openInputStream(install[0].getData())) {
                assertArrayEquals(Files.readAllBytes(apk.toPath()), in.readAllBytes());
            }
        } finally {
            server.store().setLatestVersion(27, "2.7", "当前版本");
        }
    }

    /** An available update is offered by the prompt; ignoring it records the version. */
    @Test
    public void updatePromptOffersDownloadAndIgnore() throws Exception {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Builds an update by hand, so the prompt is tested without a server; setIgnorable(true)
        // is what makes the ignore button visible.
        RetryRequest update = new RetryRequest();
        update.setVersionCode(99);
        update.setVersionName("9.9");
        update.setUpdateContent("新功能");
        update.setIgnorable(true);
        Dialog prompt = new UpdateManager.NeedUpdateDialogCreator().createDialog(update, screen);
        assertNotNull(prompt);
        prompt.show();
        assertTrue(((TextView) prompt.findViewById(R.id.content)).getText().toString().contains("9.9"));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.btn_ignore).getVisibility());
        prompt.findViewById(R.id.btn_ignore).performClick();
        assertFalse(prompt.isShowing());
        // Ignoring stores the version code as a string, so "99" is looked for.
        assertTrue(unnamed.UpdatePreferenceUtils.getIgnoredVersions().contains("99"));
    }
}
