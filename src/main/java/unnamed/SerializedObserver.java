/*
 * Wraps an Observer so that notifications arriving from several threads reach the downstream
 * observer one at a time and in order. Under the object's lock, the emitting flag picks one thread
 * to deliver; other threads add their notification to a NotificationQueue and return. The
 * delivering thread drains that queue after its onNext. Once terminated is set, every later call
 * is dropped.
 */
package unnamed;

import rx.exceptions.OnErrorThrowable;
import rx.internal.operators.NotificationLite;

/** 用于序列化对监视者的并发通知。 */
public class SerializedObserver<T> implements Observer<T> {

    public final Observer<? super T> downstream;

    /**
     * Volatile so the unlocked fast-path check at the start of each method sees a termination made
     * by another thread. It only ever goes from false to true.
     */
    public volatile boolean terminated;

    /**
     * emitting and queue are read and written only while holding this object's lock, apart from
     * the drain loop's use of a queue it has already taken over.
     */
    public boolean emitting;
    public NotificationQueue queue;

    public SerializedObserver(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onCompleted() {
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            // Termination is marked inside the lock before delivery, so even while the completion
            // waits in the queue, new notifications are already refused.
            terminated = true;

            if (emitting) {
                NotificationQueue q = queue;
                if (q == null) {
                    q = new NotificationQueue();
                    queue = q;
                }
                q.add(NotificationLite.completed());
                return;
            }
            emitting = true;
        }

        downstream.onCompleted();
    }

    @Override
    public void onError(final Throwable e) {
        // Fatal errors are rethrown before any state changes.
        CrashLogger.throwIfFatal(e);
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            terminated = true;

            if (emitting) {
                NotificationQueue q = queue;
                if (q == null) {
                    q = new NotificationQueue();
                    queue = q;
                }
                q.add(NotificationLite.error(e));
                return;
            }
            emitting = true;
        }

        downstream.onError(e);
    }

    @Override
    public void onNext(final T value) {
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }

            if (emitting) {
                NotificationQueue q = queue;
                if (q == null) {
                    q = new NotificationQueue();
                    queue = q;
                }
                q.add(NotificationLite.next(value));
                return;
            }
            emitting = true;
        }

        // Delivery happens outside the lock, so a slow downstream only makes other threads queue
        // rather than block.
        try {
            downstream.onNext(value);
        }
        catch (Throwable e) {
            terminated = true;
            CrashLogger.throwOrReport(e, downstream, value);
            return;
        }

        // drain notifications queued while emitting
        for (;;) {
            final NotificationQueue q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            final Object[] array = q.items;
            for (Object v : array) {
                // The backing array can be longer than size; the first null slot marks the end of
                // the entries.
                if (v == null) {
                    break;
                }
                try {
                    // accept returns true after delivering a terminal notification, which stops
                    // the drain.
                    if (NotificationLite.accept(downstream, v)) {
                        terminated = true;
                        return;
                    }
                }
                catch (Throwable e) {
                    terminated = true;
                    CrashLogger.throwIfFatal(e);
                    downstream.onError(OnErrorThrowable.addValueAsLastCause(e, value));
                    return;
                }
            }
        }
    }

    /**
     * Unsynchronized growable array, used only under the owning observer's lock. It starts at 16
     * slots and grows by a quarter when full: 16, 20, 25.
     */
    public static final class NotificationQueue {
        public Object[] items;
        public int size;

        public void add(Object o) {

            int idx = size;
            Object[] a = items;

            if (a == null) {
                a = new Object[16];
                items = a;
            }
            else if (idx == a.length) {
                Object[] b = new Object[idx + (idx >> 2)];
                System.arraycopy(a, 0, b, 0, idx);
                a = b;
                items = a;
            }

            a[idx] = o;

            size = idx + 1;
        }
    }
}
