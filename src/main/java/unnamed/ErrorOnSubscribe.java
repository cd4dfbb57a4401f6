/*
 * Builds observables that, on each subscription, immediately pass the stored throwable to the
 * subscriber's onError.
 */
package unnamed;

/**
 * Signals an error to subscribers.
 */
public final class ErrorOnSubscribe<T> implements Observable.OnSubscribe<T> {
    public final Throwable error;

    public ErrorOnSubscribe(Throwable e) {
        error = e;
    }

    @Override
    public void call(Subscriber<? super T> observer) {
        observer.onError(error);
    }

}
