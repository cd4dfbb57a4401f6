/*
 * Turns an Rx reply into callbacks on the main thread. onNext checks the HttpResult through
 * HttpResultTransformer.check, and a thrown check or a transport failure arrives in
 * onError(Throwable), which converts it with toRequestException. Both paths go through deliver
 * before calling the overridable chains, onResult then onSuccess, and onRequestError then
 * onError(HttpRequestException) then onFailure. Overriding a link without calling super ends the
 * chain there.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.exceptions.HttpCommonException;
import com.bramelix.yingsi.core.exceptions.HttpParamException;
import com.bramelix.yingsi.core.exceptions.HttpTokenException;
import com.bramelix.yingsi.core.http.HttpRequestException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber for one API reply. errcode 0 goes to onResult / onSuccess with the reply's code,
 * message and data. Any other errcode, and any transport failure, goes to onRequestError /
 * onError / onFailure as an HttpRequestException (code and message taken from the reply).
 * Override one method of each group. Results are delivered on the main thread.
 */
public abstract class ApiCallback<T> extends Subscriber<HttpResult<T>> {

    /**
     * A failed check throws; the subscription then ends through onError, without onCompleted.
     */
    @Override
    public void onNext(final HttpResult<T> result) {
        HttpResultTransformer.check(result);
        // The result is final so the Runnable, which may run later on the main thread, still reads
        // it.
        deliver(new Runnable() {
            @Override
            public void run() {
                onResult(result.getErrcode(), result.getErrmsg(), result.getData());
            }
        });
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Logs on the thread the error arrived on, before the switch to the main thread.
        Logger.log("request error: " + e);
        // Converted before posting, so the Runnable only has to call back.
        final HttpRequestException exception = toRequestException(e);
        deliver(new Runnable() {
            @Override
            public void run() {
                onRequestError(exception);
            }
        });
    }

    /**
     * Runs on the main thread: at once when already there, else posted to it.
     */
    public static void deliver(Runnable runnable) {
        // On a background thread the callback is posted and runs after this method returns; a new
        // Handler is made for each call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void onResult(int code, String msg, T data) {
        onSuccess(code, msg, data);
    }

    public void onSuccess(int code, String msg, T data) {
    }

    public void onRequestError(HttpRequestException e) {
        onError(e);
    }

    /**
     * An overload distinct from onError(Throwable): it receives the already converted exception,
     * never a raw Throwable.
     */
    public void onError(HttpRequestException e) {
        onFailure(e);
    }

    public void onFailure(HttpRequestException e) {
    }

    /**
     * A server error keeps its errcode, errmsg and data; a transport failure keeps the HTTP
     * status when there is one.
     */
    public static HttpRequestException toRequestException(Throwable e) {
        // An exception that is already converted passes through unchanged, with its code and
        // message.
        if (e instanceof HttpRequestException) {
            return (HttpRequestException) e;
        }
        HttpRequestException exception = new HttpRequestException(e);
        HttpResult result = null;
        if (e instanceof HttpCommonException) {
            result = ((HttpCommonException) e).result;
        } else if (e instanceof HttpTokenException) {
            result = ((HttpTokenException) e).result;
        } else if (e instanceof HttpParamException) {
            result = ((HttpParamException) e).result;
        }
        if (result != null) {
            exception.setCode(result.getErrcode());
            exception.setMessage(result.getErrmsg());
            exception.setExtra(result.getData());
        } else {
            // Example: an HttpException with status 404 gives code 404 and the fixed network error
            // message. A failure with no HTTP status, such as an IOException, gets only that
            // message, because setCode is never called.
            if (e instanceof HttpException) {
                exception.setCode(((HttpException) e).code());
            }
            exception.setMessage("网络错误");
        }
        return exception;
    }
}
