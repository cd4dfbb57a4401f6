/*
 * Checks the launch path without screenshots. The test starts the backend, grants storage
 * permissions and opens WelcomeActivity from the launcher intent. It then requires that the splash
 * opened MainActivity and finished itself. It taps the four tabs and checks that exactly the
 * tapped one is selected each time. Finally it sends a tab-and-page request through a new intent
 * delivered to the already running MainActivity.
 */
package com.bramelix.yingsi;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bramelix.yingsi.helpers.PageRouterHelper;
import com.bramelix.yingsi.ui.activitys.WelcomeActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.weitu666.weitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher opens WelcomeActivity, which leads to MainActivity, whose four tabs
 * switch when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void welcomeLeadsToMainWithItsTabs() throws Exception {
        StartHelper.backend();
        Application app = RuntimeEnvironment.getApplication();
        // The application Robolectric built must be the app's own class, or a subclass such as
        // TestApp, so the app's startup code has run.
        assertTrue(app instanceof App);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, StartHelper.launcherIntent()).setup().get();
        Intent next = StartHelper.awaitNextActivity(welcome, 10000);
        assertNotNull("WelcomeActivity opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself once it has started MainActivity, so Back does not return
        // to it.
        assertTrue(welcome.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // MainActivity.created is a static flag set by MainActivity itself; it shows its creation
        // code ran.
        assertTrue(MainActivity.created);
        View home = main.findViewById(R.id.home_main);
        View found = main.findViewById(R.id.home_found);
        View news = main.findViewById(R.id.home_news);
        View mine = main.findViewById(R.id.home_mine);
        // The home tab must start selected, which is why the tap order below begins elsewhere.
        assertTrue(home.isSelected());

        // The order starts at found so that the first tap changes the selection away from home,
        // and it ends on home so that home is tapped and checked too.
        int[] tabs = {R.id.home_found, R.id.home_news, R.id.home_mine, R.id.home_main};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            StartHelper.run(100);
            View[] all = {home, found, news, mine};
            for (View tab : all) {
                // The views were looked up once before the loop, so this also requires that
                // tapping switches the selection on these same views rather than replacing them.
                // Exactly one tab, the one tapped, is selected.
                assertEquals(tab.getId() == tabs[i], tab.isSelected());
            }
        }

        // Another screen sends the user to a page of a tab: the running main screen gets it.
        MainActivity.launchWithTabPage(main, 3, 1);
        // launchWithTabPage(main, 3, 1) starts an activity rather than switching tabs in place.
        // Its intent is taken from the queue of started activities and then handed to the running
        // controller through pause, newIntent and resume. Index 3 is the mine tab, and page 1 is
        // checked below through PageRouterHelper.
        Intent toMine = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMine.getComponent().getClassName());
        // As on a device, the resumed screen is paused for the new intent and resumed after it.
        controller.pause().newIntent(toMine).resume();
        StartHelper.run(100);
        // The new intent must move the selection to mine and clear home.
        assertTrue(mine.isSelected());
        assertFalse(home.isSelected());
        assertEquals(1, PageRouterHelper.getMinePage());
    }
}
