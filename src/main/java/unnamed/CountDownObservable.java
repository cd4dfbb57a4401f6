/*
 * Builds a countdown from an Rx interval: tick n (0, 1, 2 ...) maps to seconds - n, and take stops
 * after that many ticks. For 3 it emits 3, 2, 1 at 0 s, 1 s and 2 s, then completes. A count of 0
 * or below completes at once with nothing emitted. countDown and countdown make the same call.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * A countdown in seconds: emits seconds, seconds - 1, ... 1, one per second starting at once, on
 * the main thread, then completes.
 */
public class CountDownObservable {

    public static Observable<Integer> create(final int seconds) {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(Math.max(seconds, 0))
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long tick) {
                        return seconds - tick.intValue();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Integer> countDown(int seconds) {
        return create(seconds);
    }

    public static Observable<Integer> countdown(int seconds) {
        return create(seconds);
    }
}
