package unnamed;

import android.os.SystemClock;

/**
 * Tells a repeated tap from a new one: a click within {@link #MIN_INTERVAL} ms of the last
 * accepted click, anywhere in the app, is "fast" and should be dropped.
 */
public class ClickUtils {

    public static final long MIN_INTERVAL = 500L;

    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than MIN_INTERVAL ago; otherwise this click is
     * recorded as the last one and false is returned.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
