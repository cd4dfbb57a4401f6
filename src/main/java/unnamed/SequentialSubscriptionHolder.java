/*
 * Exposes a SequentialSubscription through the Subscription interface. Null additions are rejected
 * before being passed to its method b. Unsubscribe calls and state queries are delegated to the
 * inner SequentialSubscription.
 */
package unnamed;

import rx.internal.subscriptions.SequentialSubscription;

public final class SequentialSubscriptionHolder implements Subscription {
    public final SequentialSubscription subscription = new SequentialSubscription();

    public void addSubscription(Subscription addSubscription) {
        if (addSubscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        } else {
            this.subscription.b(addSubscription);
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return this.subscription.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        this.subscription.unsubscribe();
    }
}
