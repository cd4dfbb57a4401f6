/*
 * Permits attempts only off the main thread: an attempt on the main looper sets done, after which
 * all three methods report false.
 */
package unnamed;

import android.os.Looper;

public class FlaggedAttempt implements Attemptable {
    public boolean done;

    @Override public boolean canRetry() {
        return !done;
    }

    @Override public boolean attempt(RetryRequest request) {
        done = Looper.myLooper() == Looper.getMainLooper();
        return !done;
    }

    @Override public boolean canProceed() {
        return !done;
    }
}
