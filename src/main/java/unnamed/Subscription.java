/*
 * Cancellable handle: unsubscribe ends it, and isUnsubscribed reports whether that happened.
 */
package unnamed;

public interface Subscription {

    void unsubscribe();

    boolean isUnsubscribed();

}
