/*
 * Queues items posted from any thread and hands each to eventBus on the looper's thread, handling
 * as many per message as fit in maxMillisInOneTick. enqueue() adds to queue under the lock and
 * sends a message only when handlerActive is false. handleMessage() drains the queue until it is
 * empty or the time budget is used, then either clears handlerActive or sends another message and
 * keeps it set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBusException;

/**
 * Delivers queued events on the thread of the given looper.
 */
public final class HandlerPoster extends Handler {

    public final b31 queue;
    public final int maxMillisInOneTick;
    public final w21 eventBus;

    public boolean handlerActive;

    public HandlerPoster(w21 eventBus, Looper looper, int maxMillisInOneTick) {
        super(looper);
        this.eventBus = eventBus;
        this.maxMillisInOneTick = maxMillisInOneTick;
        queue = new b31();
    }

    public void enqueue(f31 subscription, Object event) {
        a31 pendingPost = a31.a(subscription, event);
        synchronized (this) {
            queue.a(pendingPost);
            if (!handlerActive) {
                handlerActive = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                a31 pendingPost = queue.a();
                if (pendingPost == null) {
                    // The locked second check closes the race with enqueue(): an item added after
                    // the first empty poll is found here, so handlerActive is never cleared while
                    // work is waiting.
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = queue.a();
                        if (pendingPost == null) {
                            handlerActive = false;
                            return;
                        }
                    }
                }
                eventBus.a(pendingPost);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                // Yielding once the budget is spent, e.g. after 10 ms with items left, lets other
                // messages on the looper run; the new message resumes the drain.
                if (timeInMethod >= maxMillisInOneTick) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventBusException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // handlerActive stays true only when another message was sent, so an exception during
            // delivery resets it and the next enqueue() restarts processing.
            handlerActive = rescheduled;
        }
    }
}
