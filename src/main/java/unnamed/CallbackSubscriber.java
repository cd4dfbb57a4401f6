/*
 * Adapts three separate callbacks into a StreamSubscriber: onNext, onError and onCompleted each
 * forward their argument unchanged to the matching action given to the constructor.
 */
package unnamed;

public final class CallbackSubscriber<T> extends StreamSubscriber<T> {
    public final SingleArgAction<? super T> onNextAction;
    public final SingleArgAction<Throwable> onErrorAction;
    public final NoArgAction onCompletedAction;

    /**
     * None of the actions is checked for null, so each must be non-null before its event arrives.
     */
    public CallbackSubscriber(SingleArgAction<? super T> onNextAction, SingleArgAction<Throwable> onErrorAction, NoArgAction onCompletedAction) {
        this.onNextAction = onNextAction;
        this.onErrorAction = onErrorAction;
        this.onCompletedAction = onCompletedAction;
    }

    @Override
    public void onCompleted() {
        onCompletedAction.call();
    }

    @Override
    public void onError(Throwable e) {
        onErrorAction.call(e);
    }

    @Override
    public void onNext(T t) {
        onNextAction.call(t);
    }
}
