/*
 * Keeps the backend server in a static field so every test in the JVM shares it, and drives
 * Robolectric's paused main looper by hand. run advances the looper in 50 ms steps with short real
 * sleeps between, so work done on other threads can post back to it.
 */
package com.bramelix.yingsi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bramelix.yingsi.core.sp.InstallSp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the start test and the start program share: one backend stand-in per test run (the app's
 * Retrofit keeps the first host it sees), running the main looper, and PNGs of screens.
 */
final class StartHelper {

    private static BackendServer server;

    private StartHelper() {
    }

    /** Starts the stand-in once (port from -Dbackend.port, default a free one) and points the app at it. */
    static synchronized BackendServer backend() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port; nothing shown here stops the server.
            server = new BackendServer(Integer.getInteger("backend.port", 0)).start();
        }
        // Set on every call, not only when the server is made, so each caller leaves both host
        // settings pointing at this server.
        InstallSp.getInstance().setHostUrl(server.getHostUrl());
        InstallSp.getInstance().setPoiHostUrl(server.getHostUrl());
        return server;
    }

    /** Runs the main looper for this long, letting replies from background threads arrive. */
    static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so even 0 ms idles the looper once.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives background threads time to finish and post their replies before
            // the next idle.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Runs the main looper until the activity starts another one (or the time runs out) and
     * returns that intent, or null.
     */
    static Intent awaitNextActivity(Activity from, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            run(100);
        }
        // One last check after the time runs out, so a timeout of zero or less still looks once.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Saves what the activity shows as dir/name.png. */
    static File screenshot(Activity activity, File dir, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so a view not yet laid out gives a 1x1
        // image instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The intent the launcher sends. */
    static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
