/*
 * Implements Clock on Android's SystemClock and Handler, so callers read uptime or elapsed time
 * and get handlers bound to a given looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

public final class AndroidClockProvider implements Clock {

  @Override
  public long currentUptimeMs() {
    return SystemClock.uptimeMillis();
  }

  @Override
  public long currentElapsedMs() {
    // Unlike uptime, elapsedRealtime keeps counting while the device sleeps.
    return SystemClock.elapsedRealtime();
  }

  @Override
  public HandlerWrapper2 createHandler(Looper looper, @Nullable Handler.Callback callback) {
    return new HandlerWrapper(new Handler(looper, callback));
  }
}
