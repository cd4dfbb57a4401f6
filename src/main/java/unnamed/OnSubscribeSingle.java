/*
 * Adapts an Observable source to a single-value subscriber. Each call wraps the subscriber in a
 * SingleValueSubscriber, adds it to that subscriber, and subscribes it to the source. The wrapper
 * keeps the first value and delivers it on completion; completing with no value, or getting a
 * second value, ends with an error instead.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class OnSubscribeSingle<T> implements SingleOnSubscribe<T> {

    public final Observable.OnSubscribe<T> source;

    public OnSubscribeSingle(Observable.OnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    public void call(SingleSubscriber<? super T> t) {
        SingleValueSubscriber<T> parent = new SingleValueSubscriber<T>(t);
        t.add(parent);

        source.call(parent);
    }

    public static final class SingleValueSubscriber<T> extends Subscriber<T> {

        public final SingleSubscriber<? super T> downstream;

        public T value;

        // 0 = no value yet, 1 = one value received, 2 = terminated
        public int state;

        public SingleValueSubscriber(SingleSubscriber<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void onCompleted() {
            int s = state;
            if (s == 0) {
                downstream.onError(new NoSuchElementException());
            } else
            if (s == 1) {
                state = 2;

                T v = value;
                value = null;

                downstream.onSuccess(v);
            }
        }

        @Override
        public void onError(Throwable e) {
            int s = state;
            if (s == 2) {
                // Terminal state: downstream already had its one signal, so a late error goes to
                // the reporter.
                ErrorReporter.report(e);
            } else {
                value = null;
                downstream.onError(e);
            }
        }

        @Override
        public void onNext(T t) {
            int s = state;
            if (s == 0) {
                state = 1;
                value = t;
            } else
            if (s == 1) {
                state = 2;
                // State 2 turns any later values and completion into no-ops.
                downstream.onError(new IndexOutOfBoundsException("The upstream produced more than one value"));
            }
        }
    }
}
