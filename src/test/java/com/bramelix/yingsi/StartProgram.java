/*
 * Runs the whole app start under Robolectric against a local BackendServer and saves a screenshot
 * of each screen it reaches. start() seeds the server, sets the offered app version and template
 * version, and grants storage permissions; all of this must happen before WelcomeActivity is
 * built, because the splash makes its requests as soon as it starts. The intent the splash sends
 * is then used to build MainActivity. Services started by then are run by hand, and each tab is
 * clicked and captured in turn. reached() names each capture and prints its path.
 */
package com.bramelix.yingsi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.bramelix.yingsi.core.service.AppService;
import com.bramelix.yingsi.core.sp.JigsawSp;
import com.bramelix.yingsi.ui.activitys.WelcomeActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.weitu666.weitu.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a person would: the backend stand-in runs beside it (with one sample
 * user and post, and collage templates newer than the app's own), the app's host setting points
 * at it, and WelcomeActivity is opened as the
 * launcher does. Each screen reached is
 * printed and saved as a PNG under target/screens/ (or -Dscreens.dir), and so is each main tab.
 *
 * <p>{@code mvn -B test -Dtest=StartProgram} (add {@code -Dbackend.port=8080} for a fixed port, and
 * {@code -Dbackend.update=28} to be offered an update).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    /**
     * TABS and TAB_NAMES are parallel arrays: entry i of TAB_NAMES labels the tab id at entry i of
     * TABS. A tab added to TABS alone makes the loop below overrun TAB_NAMES.
     */
    private static final int[] TABS = {R.id.home_main, R.id.home_found, R.id.home_news, R.id.home_mine};
    private static final String[] TAB_NAMES = {"home", "found", "news", "mine"};

    @Test
    public void start() throws Exception {
        File screens = new File(System.getProperty("screens.dir", "target/screens"));
        BackendServer server = StartHelper.backend();
        System.out.println("backend stand-in: " + server.getHostUrl());
        SampleData.seed(server);
        // -Dbackend.update=28: the stand-in offers version 28 (2.8), so the start's check prompts for it.
        Integer update = Integer.getInteger("backend.update");
        // Without the property, nothing is set and the server's default latest version stands.
        if (update != null) {
            // Integer division splits the code into a display name, for example 28 gives 28 / 10 =
            // 2 and 28 % 10 = 8, so "2.8". A three-digit code such as 105 would give "10.5".
            server.store().setLatestVersion(update, update / 10 + "." + update % 10, "示例更新的说明");
        }
        // Collage templates newer than the app's own (version 4): the app downloads them at start.
        server.store().setTemplateVersion(5);
        // The user allows storage on the first start (the splash unpacks its templates there).
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // setup() takes the activity through create, start and resume, as the launcher's start
        // would.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, StartHelper.launcherIntent()).setup().get();
        reached(welcome, screens, "1-welcome");
        // Waits up to 15 seconds for the splash to start another activity; null means it started
        // none, and the assertion below fails.
        Intent next = StartHelper.awaitNextActivity(welcome, 15000);
        assertNotNull("the splash screen went nowhere", next);

        // MainActivity is built from the very intent the splash sent, so any extras the splash put
        // in reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Let the first requests (config, version check, feeds) come back from the stand-in.
        StartHelper.run(3000);
        reached(main, screens, "2-main");
        // The system runs the services the app starts (the template update among them).
        Intent service;
        // Robolectric records started services without running them. The loop drains that queue:
        // only AppService intents are created and given one start command (flags 0, start id 1),
        // and any other intent is dropped.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (AppService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(AppService.class, service).create().startCommand(0, 1);
            }
        }
        StartHelper.run(1500);
        // Printed after the wait, so the value shows whether the service took up the newer
        // template version set above.
        System.out.println("collage templates: version " + JigsawSp.getInstance().getTplVersion());
        for (int i = 0; i < TABS.length; i++) {
            // Each click is followed by 1500 ms of looper time, so the tab's requests can come
            // back before the screenshot, which is named like "3-tab-0-home".
            main.findViewById(TABS[i]).performClick();
            StartHelper.run(1500);
            File png = StartHelper.screenshot(main, screens, "3-tab-" + i + "-" + TAB_NAMES[i]);
            System.out.println("  tab " + TAB_NAMES[i] + ": " + png.getPath());
        }
    }

    /**
     * Prints the activity's class name next to the saved file, so the console shows which screen
     * each PNG holds.
     */
    private static void reached(Activity activity, File screens, String name) throws Exception {
        File png = StartHelper.screenshot(activity, screens, name);
        System.out.println("reached " + activity.getClass().getSimpleName() + ": " + png.getPath());
    }
}
