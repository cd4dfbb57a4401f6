/*
 * Wraps EventBus.getDefault so that register and unregister tolerate null and repeated calls. It
 * also adds a delayed post through a Handler on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * App-wide access to the default EventBus. Base classes register every screen, so a subscriber
 * without any @Subscribe method, or one already registered, is skipped instead of failing.
 */
public class EventBusHelper {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // Checking isRegistered makes a second register of the same object return quietly instead
        // of letting EventBus throw.
        if (subscriber == null || bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // The subscriber has no @Subscribe methods: there is nothing to deliver to it.
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // Unregistering an object that was never registered, such as one skipped above, does
        // nothing.
        if (subscriber != null && bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Posts the event from the main thread after delayMillis.
     */
    public static void postDelayed(final Object event, long delayMillis) {
        // The Handler is bound to the main looper, so the post runs on the main thread whatever
        // thread calls this. A delay of 0 still waits its turn in the queue.
        MAIN_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        }, delayMillis);
    }
}
