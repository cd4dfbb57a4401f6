/*
 * Keeps the time of the last passed click for each listener instance, using
 * SystemClock.elapsedRealtime. A click that passes calls five empty hooks in a fixed order.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click coming within {@link ClickUtils#MIN_INTERVAL} ms of the last
 * one it passed on. Subclasses override one of the click methods below; each does nothing by
 * default.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A time of zero means no click has passed yet. A dropped click does not update the time,
        // so the window counts from the last passed click: clicks at t and at t + MIN_INTERVAL - 1
        // give one call.
        if (lastClickTime != 0 && now - lastClickTime < ClickUtils.MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        onThrottledClick(v);
        onSafeClick(v);
        onDebounceClick(v);
        onViewClick(v);
        onItemClick(v);
    }

    public void onThrottledClick(View v) {
    }

    public void onSafeClick(View v) {
    }

    public void onDebounceClick(View v) {
    }

    public void onViewClick(View v) {
    }

    public void onItemClick(View v) {
    }
}
