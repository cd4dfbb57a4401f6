/*
 * Tests the scheme URL routing and the background update check. setUp builds an AboutActivity as
 * the origin of every route. route passes a URL to SchemeRouter.route and returns the Intent it
 * started, or null if none. screen reads the target class name from that Intent.
 * getNextStartedActivity removes what it returns, so each route call sees only what that URL
 * started.
 */
package com.bramelix.yingsi.ui.activitys.common;

import android.content.Intent;
import android.net.Uri;

import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.home.AboutActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.home.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppNavigator;
import unnamed.LoginHelper;
import unnamed.SchemeRouter;
import unnamed.UpdateManager;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.common.CommonSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the common area: scheme routing and its fallback, and the background update check
 * with nothing new.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommonRulesTest {

    /**
     * Origin activity for every routed URL; its shadow records the Intents the router starts.
     */
    private AboutActivity from;

    @Before
    public void setUp() throws Exception {
        start();
        from = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private Intent route(String url) {
        SchemeRouter.route(from, Uri.parse(url));
        return shadowOf(from).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** A scheme URL reaches its screen (signed in). */
    @Test
    public void schemeUrlReachesTheRightScreen() throws Exception {
        // The viewer signs in first, because me_setting falls back to MainActivity when signed
        // out, as the fallback test shows.
        loginViewer();
        assertEquals(SettingActivity.class.getName(), screen(route("weitu://me_setting")));
        assertEquals(AboutActivity.class.getName(), screen(route("weitu://about")));
        // The user route takes its arguments as JSON in the _json_ query parameter, encoded with
        // Uri.encode.
        Intent user = route("weitu://user?_json_=" + Uri.encode("{\"uId\":7}"));
        assertEquals(PersonalHomepageDetailsActivity.class.getName(), screen(user));
        Intent web = route("weitu://url?_json_=" + Uri.encode("{\"url\":\"https://example.com/act\"}"));
        assertEquals(BrowserActivity.class.getName(), screen(web));
        // The url route hands the target address to BrowserActivity in the EXTRA_URL extra.
        assertEquals("https://example.com/act", web.getStringExtra(BrowserActivity.EXTRA_URL));
        // The me route opens MainActivity's tab through the main_tab extra; the -1 default makes a
        // missing extra fail the check.
        assertEquals(3, route("weitu://me").getIntExtra("main_tab", -1));
    }

    /** A scheme URL without its _json_ part opens nothing, and the app goes on. */
    @Test
    public void schemeUrlWithoutJsonOpensNothing() throws Exception {
        loginViewer();
        // Without _json_ these routes start nothing, so route returns null.
        assertNull(route("weitu://user"));
        assertNull(route("weitu://url"));
    }

    /** An unknown scheme URL, or one needing a login while signed out, falls back to the main tab. */
    @Test
    public void unknownSchemeFallsBackToMainTab() {
        // This test relies on being signed out, since it never calls loginViewer.
        assertFalse(LoginHelper.isLoggedInNow());
        Intent unknown = route("weitu://no_such_page");
        assertEquals(MainActivity.class.getName(), screen(unknown));
        assertEquals(0, unknown.getIntExtra("main_tab", -1));
        Intent settings = route("weitu://me_setting");
        // me_setting needs a login, so while signed out it lands on MainActivity instead.
        assertEquals(MainActivity.class.getName(), screen(settings));

        // navigateToUrl sends a non-http scheme to MainActivity and an https address to
        // BrowserActivity.
        AppNavigator.navigateToUrl(from, "ftp://example.com/file");
        assertEquals(MainActivity.class.getName(), screen(shadowOf(from).getNextStartedActivity()));
        AppNavigator.navigateToUrl(from, "https://example.com/page");
        assertEquals(BrowserActivity.class.getName(), screen(shadowOf(from).getNextStartedActivity()));
    }

    /** The background update check with level 0 shows nothing and is not repeated. */
    @Test
    public void updateCheckWithLevelZeroShowsNothing() throws Exception {
        // Both flags are reset first so the check runs whatever state earlier code left in them.
        UpdateManager.setDefaultChecked(false);
        UpdateManager.setChecking(false);
        UpdateManager.checkDefaultUpdate();
        // defaultChecked turns true once the check completes; checking must then be false again
        // and no dialog may have been shown.
        await("the check", () -> UpdateManager.defaultChecked);
        assertFalse(UpdateManager.checking);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
