/*
 * Pairs each short name with a long one through defaults that call each other, so the check code
 * and the screens each use their own names. onCheckStart alone has no default and always has to be
 * implemented.
 */
package unnamed;

/**
 * Callbacks of an update check. The check code calls the short names (onCheckStart, onAvailable,
 * onComplete, onIgnore, onCancel, onError); the update screens implement the long ones
 * (hasUpdate, noUpdate, onCheckIgnored, onUserCancel, onCheckError). Each name of a pair calls
 * the other by default, so an implementation must override one name of every pair.
 */
public interface LoadControl {

    void onCheckStart();

    /** An update is available. */
    default void onAvailable(RetryRequest update) {
        hasUpdate(update);
    }

    /**
     * If neither name of a pair is overridden, the two defaults call each other until a
     * StackOverflowError; the same holds for every pair below.
     */
    default void hasUpdate(RetryRequest update) {
        onAvailable(update);
    }

    /** The check finished and there is nothing to update. */
    default void onComplete() {
        noUpdate();
    }

    default void noUpdate() {
        onComplete();
    }

    /** The user ignored this version before, so it is skipped. */
    default void onIgnore(RetryRequest update) {
        onCheckIgnored(update);
    }

    default void onCheckIgnored(RetryRequest update) {
        onIgnore(update);
    }

    /** The user cancelled the update. */
    default void onCancel() {
        onUserCancel();
    }

    default void onUserCancel() {
        onCancel();
    }

    /** The check failed. */
    default void onError(Throwable error) {
        onCheckError(error);
    }

    default void onCheckError(Throwable error) {
        onError(error);
    }
}
