/*
 * Unwraps a stream of Notification objects back into plain calls on the downstream subscriber: a
 * value notification becomes onNext, an error notification becomes onError and a completion
 * becomes onCompleted. One shared instance serves every element type through an unchecked cast.
 * Each call builds a fresh inner subscriber whose done flag makes the first terminal event final.
 */
package unnamed;

import rx.Notification;
import rx.Observable;
import unnamed.Subscriber;

/**
 * Turn an Observable of {@link Notification} objects into the notification's emissions.
 *
 */
public final class DematerializeOperator<T> implements Observable.Operator<T, Notification<T>> {

    /**
     * The nested holder class defers creating the shared instance until getInstance first touches
     * it.
     */
    public static final class Holder {
        public static final DematerializeOperator<Object> INSTANCE = new DematerializeOperator<Object>();
    }

    @SuppressWarnings("unchecked")
    public static DematerializeOperator getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public Subscriber<? super Notification<T>> call(final Subscriber<? super T> child) {
        return new Subscriber<Notification<T>>(child) {

            // Set by the first terminal event; after that, values are dropped and further terminal
            // events are ignored.
            public boolean done = false;

            @Override
            public void onNext(Notification<T> t) {
                switch (t.getKind()) {
                    case OnNext:
                        if (!done) {
                            child.onNext(t.getValue());
                        }
                        break;
                    case OnError:
                        // Routed through this subscriber's own onError so the done check also
                        // covers errors that arrive as notifications.
                        onError(t.getThrowable());
                        break;
                    case OnCompleted:
                        onCompleted();
                        break;
                    default:
                        onError(new IllegalArgumentException("Unsupported notification type: " + t));
                }
            }

            @Override
            public void onCompleted() {
                if (!done) {
                    done = true;
                    child.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!done) {
                    done = true;
                    child.onError(e);
                }
            }
        };

    }
}
