/*
 * Static helpers that share nothing but one Handler. HANDLER posts work to the main thread from
 * any thread, open starts a view intent, isWifiConnected asks NetworkUtil using the application
 * context, and getVersionCode reads the package manager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Small app helpers of the update flow: the main-thread handler, opening a URL, the wifi state
 * and the installed version code.
 */
public class MainThread {

    /**
     * Created when the class loads and bound to the main looper, so posted runnables run on the UI
     * thread.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }

    /**
     * Opens the URL in whatever app handles it, usually the browser.
     */
    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets an application or service context start the activity, not only an activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isWifiConnected() {
        return NetworkUtil.isWifiConnected(AppUtils.getAppContext());
    }

    /**
     * The installed versionCode of this app, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 lets callers compare versions without handling the exception.
            return 0;
        }
    }
}
