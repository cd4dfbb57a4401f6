/*
 * Static helpers built on the App instance's context: string, color and resource lookups, running
 * work on the main thread, process-name checks, an app-settings intent, a process-wide debug flag
 * and one persisted preference. Many public methods are thin aliases, such as getResources,
 * getAppResources, getColor and getString. They delegate to getResources2, getColor2 or
 * getFormattedString, so the actual behavior lives in those three.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.bramelix.yingsi.App;

import java.util.List;

public class AppUtils {

    public static final String PREFS_NAME = "app_utils";

    public static final String KEY_RECOMMEND_HIDDEN = "recommend_hidden";

    /**
     * Bound to the main looper, so post and postDelayed run their runnables on the UI thread no
     * matter which thread calls them.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static int getColor2(@ColorRes int color) {
        return getResources2().getColor(color);
    }

    /**
     * easeOut算法
     */
    public static long easeOut(int elapseTime, long v0, long v1) {
        final int time = 30;
        double process = elapseTime / (double) time;
        // atan(process) divided by 1.5708 (about π/2) rises from 0 toward 1, so the result starts
        // at v0 and approaches v1 without reaching it; e.g. elapseTime 30 gives process 1,
        // atan(1)/1.5708 = 0.5, so v0 = 0 and v1 = 100 return 50.
        return (long) ((Math.atan(process) / 1.5708) * (v1 - v0) + v0);
    }

    /**
     * Process-wide flag shared through isDebugMode and setDebugMode; it is not persisted, so it
     * starts false on each launch.
     */
    public static boolean debugMode = false;

    public static Context getAppContext() {
        return App.getApp();
    }

    public static Intent createAppSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package" scheme with this app's package name targets this app's own details page in
        // system settings.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));

        // If no activity can handle the details intent, the general settings screen is returned
        // instead, so the method never returns null.
        if (intent.resolveActivity(context.getPackageManager()) != null)
            return intent;
        else
            return new Intent(Settings.ACTION_SETTINGS);
    }


    public static String getFormattedString(@StringRes int toTimezoneId, Object... args) {
        // A missing resource yields an empty string; any other failure, such as args that don't
        // match the format specifiers, falls back to the unformatted string.
        try {
            return getAppContext().getString(toTimezoneId, args);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return getAppContext().getString(toTimezoneId);
        }
    }

    // 获取进程名称
    public static String getProcessName(Context context, int pid) {
        // Scans running processes for the given pid; returns null when the system reports no list
        // or no entry matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == pid) {
                return proInfo.processName;
            }
        }
        return null;
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void setDebugMode(boolean debugMode) {
        AppUtils.debugMode = debugMode;
    }

    public static Resources getResources2() {
        return getAppContext().getResources();
    }

    public static String getCurrentProcessName(Context context) {
        return getProcessName(context, Process.myPid());
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * The main process carries the package name; a null or empty name, e.g. when the pid isn't
     * listed, returns false.
     */
    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        if (!TextUtils.isEmpty(processName)) {
            return TextUtils.equals(processName, context.getPackageName());
        }
        return false;
    }

    public static boolean isOnMainThread() {
        // True only when the calling thread's looper is the main looper; a thread without a looper
        // gets null from myLooper and so returns false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Resources getResources() {
        return getResources2();
    }

    public static Resources getAppResources() {
        return getResources2();
    }

    public static String getString(@StringRes int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static int getColor(@ColorRes int color) {
        return getColor2(color);
    }

    /**
     * Whether the user closed the recommended-users section of the profile page; kept across
     * launches.
     */
    public static boolean isRecommendHidden() {
        // Reads the private "app_utils" preferences file, defaulting to false when nothing has
        // been saved.
        return getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_RECOMMEND_HIDDEN, false);
    }

    public static void setRecommendHidden(boolean hidden) {
        // apply() updates the in-memory value at once, so isRecommendHidden sees it immediately,
        // and writes to disk asynchronously.
        getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_RECOMMEND_HIDDEN, hidden).apply();
    }
}
