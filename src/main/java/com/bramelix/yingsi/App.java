/*
 * Keeps a static reference to the running Application so static helpers can reach a Context, and
 * runs the start-up work once per process in a fixed order. The order is analytics, push, activity
 * tracking, then the connectivity and push receivers, the video editor and its temp directory, and
 * the device-id lookups. After those come the silent update check and, when the default templates
 * are already on disk, the template list. getContext and getApp return null until onCreate has
 * assigned app, so nothing that uses them may run before Application.onCreate.
 */
package com.bramelix.yingsi;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.jpush.android.api.JPushInterface;

import com.bramelix.yingsi.core.receiver.NetStateReceiver;
import com.bramelix.yingsi.core.receiver.PushReceiver;
import com.lansosdk.box.LanSoEditorBox;

import java.io.File;

import unnamed.ActivityTracker2;
import unnamed.DeviceInfoCollector;
import unnamed.DeviceUuid;
import unnamed.JigsawManager;
import unnamed.OaidHelper;
import unnamed.UmengAnalytics;
import unnamed.UpdateManager;
import unnamed.WeituStorage;

/**
 * Application: holds the application context for the static helpers and runs the start-up
 * initialisers that no screen calls.
 */
public class App extends Application {

    /**
     * Set in onCreate before any initialiser runs and never cleared, so later callers always get
     * the same instance.
     */
    private static App app;

    public static Context getContext() {
        return app;
    }

    public static App getApp() {
        return app;
    }

    /**
     * Directory where picked or taken images are copied before they are sent or posted.
     */
    public File getPostImageCacheDir() {
        return WeituStorage.getPostImageDir(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the initialisers below, and whatever they call, can already use
        // getContext or getApp.
        app = this;
        UmengAnalytics.initAnalytics(this);
        JPushInterface.init(this);
        registerActivityLifecycleCallbacks(ActivityTracker2.getInstance());
        registerReceivers();
        LanSoEditorBox.init();
        // The editor's temporary files go to the directory WeituStorage gives for video work, set
        // right after the editor is initialised.
        LanSoEditorBox.setTempFileDir(WeituStorage.getLansoVideoDir(this).getAbsolutePath());
        // Each OAID the helper reports through the callback is stored in the static
        // DeviceUuid.oaid.
        new OaidHelper(oaid -> DeviceUuid.oaid = oaid).fetchOaid(this);
        DeviceInfoCollector.saveDeviceIds(this);
        // Sets up the parts (checker, parser, prompts, installer) of the update checks that about,
        // the start and NetStateReceiver run.
        UpdateManager.checkUpdateSilently();
        // The splash screen unzips the templates when they are missing; when they are already
        // there it goes straight on, so the template list is parsed here.
        if (JigsawManager.isDefaultDataReady()) {
            JigsawManager.initDefaultJigsawData();
        }
    }

    /**
     * Connectivity changes can no longer reach a receiver declared in the manifest (API 24+), and
     * the push messages go to PushReceiver, so both are registered for the life of the process.
     */
    private void registerReceivers() {
        registerReceiver(new NetStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        IntentFilter pushFilter = new IntentFilter();
        pushFilter.addAction(JPushInterface.ACTION_REGISTRATION_ID);
        pushFilter.addAction(JPushInterface.ACTION_MESSAGE_RECEIVED);
        pushFilter.addAction(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        pushFilter.addAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        pushFilter.addAction(JPushInterface.ACTION_RICHPUSH_CALLBACK);
        pushFilter.addAction(JPushInterface.ACTION_CONNECTION_CHANGE);
        // With the package name as a category, intents carrying this package's category match,
        // while ones carrying another package's category do not.
        pushFilter.addCategory(getPackageName());
        registerReceiver(new PushReceiver(), pushFilter);
    }
}
