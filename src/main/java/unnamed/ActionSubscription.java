/*
 * Wraps one Action0 so unsubscribe runs it at most once. The reference is swapped to the shared
 * EMPTY_ACTION sentinel, and holding that sentinel is what marks the subscription as unsubscribed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ActionSubscription implements Subscription {

    public static final Action0 EMPTY_ACTION = new Action0() {
        @Override
        public void call() {
            // 啥也不做
        }
    };

    public final AtomicReference<Action0> actionRef;

    public ActionSubscription() {
        actionRef = new AtomicReference<>();
    }

    public ActionSubscription(Action0 action) {
        actionRef = new AtomicReference<>(action);
    }

    public static ActionSubscription of(Action0 action) {
        return new ActionSubscription(action);
    }


    @Override
    public boolean isUnsubscribed() {
        return actionRef.get() == EMPTY_ACTION;
    }

    @Override
    public void unsubscribe() {
        if (actionRef.get() != EMPTY_ACTION) {
            // getAndSet makes the swap atomic, so when two threads race only the one that gets the
            // real action back calls it; a null action from the no-arg constructor is swapped out
            // without any call.
            Action0 action = actionRef.getAndSet(EMPTY_ACTION);
            if (action != null && action != EMPTY_ACTION) {
                action.call();
            }
        }
    }
}
