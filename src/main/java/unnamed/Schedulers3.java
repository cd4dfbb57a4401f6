/*
 * Static shortcuts for RxJava 1 schedulers. Every transformer name returns applySchedulers(), a
 * new transformer on each call, so the upstream is subscribed on Schedulers.io() and its results
 * arrive on the Android main thread. io(), mainThread() and their other names return the stock
 * schedulers. singleScheduler() lazily wraps one single-thread executor that all callers share.
 */
package unnamed;

import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Scheduler helpers. The transformers (applySchedulers and its other spellings) do the work on
 * the io threads and deliver on the main thread.
 */
public class Schedulers3 {

    /**
     * One thread, so the work given to it runs in order.
     */
    public static Scheduler singleScheduler;

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Applied with compose(): subscribeOn moves the subscription onto io, and
                // observeOn hands every event, errors and completion included, to the main thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> transformer() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> ioMain() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> background() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> subscribeDefault() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> subscribeBackground() {
        return applySchedulers();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }

    public static synchronized Scheduler singleScheduler() {
        // Synchronized, so two first callers can't each create an executor; the one created is
        // reused by every later call.
        if (singleScheduler == null) {
            singleScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        }
        return singleScheduler;
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler getMainScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
