/*
 * RxJava subscriber with default handlers: values and errors each run down a chain of overridable
 * methods. Errors are first turned into HttpRequestException, so the later steps see a code and a
 * message.
 */
package unnamed;

import com.bramelix.yingsi.core.http.HttpRequestException;

import rx.Subscriber;

/**
 * Subscriber that needs no method overridden. A value goes onNext, onSuccess, onResult; an error
 * goes onError(Throwable), onError(HttpRequestException), onFailed; override the step needed.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Overload resolution sends the converted exception to the HttpRequestException version.
        onError(ApiCallback.toRequestException(e));
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
        onResult(t);
    }

    public void onResult(T t) {
    }

    public void onError(HttpRequestException e) {
        onFailed(e);
    }

    public void onFailed(HttpRequestException e) {
        Logger.log("SimpleSubscriber error: " + e.getCode() + " " + e.getMessage());
    }
}
