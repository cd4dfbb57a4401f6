/*
 * Adapts ApiCallback events to a ResultCallback2: results go to onResponse and request errors go
 * to onError when a callback is set, while start and completion events reach it only if it is also
 * a ResponseCallback.
 */
package unnamed;

import com.bramelix.yingsi.core.http.HttpRequestException;

/**
 * Forwards results and request errors to the wrapped callback.
 */
public class CallbackAdapter<T> extends ApiCallback<T> {
    public ResultCallback2<T> callback;

    public CallbackAdapter(ResultCallback2<T> callback){
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String message, T responseEntity) {
        if(null != callback){
            callback.onResponse(code,message,responseEntity);
        }
    }

    @Override
    public void onStart() {
        // instanceof is false for null, so a missing callback is skipped here without a separate
        // null check.
        if (callback instanceof ResponseCallback) {
            ((ResponseCallback<T>) callback).onStart();
        }
    }

    @Override
    public void onCompleted() {
        if (callback instanceof ResponseCallback) {
            ((ResponseCallback<T>) callback).onComplete();
        }
    }

    @Override
    public void onRequestError(HttpRequestException th) {
        if(null != callback){
            callback.onError(th);
        }
    }

}
