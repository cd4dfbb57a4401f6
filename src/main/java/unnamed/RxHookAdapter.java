/*
 * Supplies pass-through hooks: each method is deprecated and returns its argument unchanged (the
 * last argument for onSingleSubscribe), so a subclass overriding one hook keeps the others as
 * identity.
 */
package unnamed;

/**
 * 钩子适配器：默认实现原样返回传入的参数。
 */
public abstract class RxHookAdapter {

    @Deprecated
    public <T> d81.a<T> onSingleCreate(d81.a<T> onSubscribe) {
        return onSubscribe;
    }

    @Deprecated
    public <T> g81 onCompletableCreate(g81 subscription) {
        return subscription;
    }

    @Deprecated
    public <T> Throwable onError(Throwable error) {
        return error;
    }

    @Deprecated
    public <T> z71.a<T> onSingleSubscribe(d81<? extends T> singleOnSubscribe, z71.a<T> onSubscribe) {
        return onSubscribe;
    }

    @Deprecated
    public <T, R> z71.b<? extends R, ? super T> onObservableLift(z71.b<? extends R, ? super T> operator) {
        return operator;
    }

}
