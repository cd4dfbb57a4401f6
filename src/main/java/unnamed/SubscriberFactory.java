package unnamed;

public final class SubscriberFactory {

  /**
   * Wraps an {@link Observer} in a {@link Subscriber}.
   */
  public static <T> Subscriber<T> wrapObserver(final Observer<? super T> observer) {
    // Each callback is forwarded to the observer unchanged.
    return new Subscriber<T>() {
      @Override public void onCompleted() {
        observer.onCompleted();
      }

      @Override public void onError(Throwable e) {
        observer.onError(e);
      }

      @Override public void onNext(T value) {
        observer.onNext(value);
      }
    };
  }

  /**
   * Wraps an {@link Subscriber} in a {@link Subscriber}.
   */
  public static <T> Subscriber<T> wrapSubscriber(final Subscriber<? super T> subscriber) {
    // Unlike wrapObserver, this passes the wrapped subscriber to the super constructor.
    return new Subscriber<T>(subscriber) {
      @Override public void onCompleted() {
        subscriber.onCompleted();
      }

      @Override public void onError(Throwable e) {
        subscriber.onError(e);
      }

      @Override public void onNext(T value) {
        subscriber.onNext(value);
      }
    };
  }

  /**
   * Wraps the default observer of {@link Schedulers2} in a subscriber.
   */
  public static <T> Subscriber<T> emptySubscriber() {
    // Each call creates a new wrapper around the default observer.
    return SubscriberFactory.wrapObserver(Schedulers2.defaultObserver());
  }
}
