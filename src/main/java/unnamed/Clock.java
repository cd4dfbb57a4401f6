/*
 * Supplies elapsed and uptime milliseconds and handler creation; DEFAULT_CLOCK is one shared
 * AndroidClockProvider instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public interface Clock
{
    Clock DEFAULT_CLOCK = new AndroidClockProvider();

    long currentElapsedMs();

    HandlerWrapper2 createHandler(Looper looper, @Nullable Handler.Callback callback);

    long currentUptimeMs();
}
