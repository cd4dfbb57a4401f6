package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Common methods to manipulating a request-count value with protection against overflow. */
public final class BackpressureHelper {

    /**
     * Adds two request values and caps the result at Long.MAX_VALUE.
     * @param a the first value, positive
     * @param b the second value, positive
     * @return the result, capped to Long.MAX_VALUE if overflow occurs
     */
    public static long saturatedAdd(long a, long b) {
        long u = a + b;
        // A negative sum means overflow, which holds only when both inputs are non-negative.
        if (u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }


    public static long addRequested(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            long u = saturatedAdd(r, n);
            if (requested.compareAndSet(r, u)) {
                // Returns the previous value and retries if another thread changed it first; with
                // 5 requested, adding 3 returns 5 and stores 8.
                return r;
            }
        }
    }

    public static long produced(AtomicLong requested, long n) {
        for (;;) {
            long c = requested.get();
            // Long.MAX_VALUE means unbounded and is never decremented.
            if (c == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // With 10 requested, producing 4 leaves 6.
            long u = c - n;
            if (u < 0) {
                throw new IllegalStateException("More produced than requested: " + u);
            }
            if (requested.compareAndSet(c, u)) {
                return u;
            }
        }
    }

}
