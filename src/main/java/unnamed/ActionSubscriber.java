/*
 * Adapts three callbacks into an Observer: each of onNext, onError and onCompleted hands its
 * argument, if any, to the matching action. Nothing checks for null, so an action must be non-null
 * before its event arrives.
 */
package unnamed;

public final class ActionSubscriber<T> implements Observer<T> {
    public final Action1<? super T> onNextAction;
    public final Action1<? super Throwable> onErrorAction;
    public final Action0 onCompletedAction;

    public ActionSubscriber(Action1<? super T> onNextAction,
                            Action1<? super Throwable> onErrorAction,
                            Action0 onCompletedAction) {
        this.onNextAction = onNextAction;
        this.onErrorAction = onErrorAction;
        this.onCompletedAction = onCompletedAction;
    }

    @Override public void onCompleted() {
        this.onCompletedAction.call();
    }

    @Override public void onError(Throwable e) {
        this.onErrorAction.call(e);
    }

    @Override public void onNext(T t) {
        this.onNextAction.call(t);
    }
}
