/*
 * Works as a compose step on a stream of HttpResult envelopes: map runs check on each reply, and
 * an exception thrown there ends the stream with that error for the subscriber. check can also be
 * called directly, and then it throws to its caller. For token and not-logged-in codes the logout
 * is scheduled before throwing, so it happens even when the subscriber ignores the error.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.exceptions.HttpCommonException;
import com.bramelix.yingsi.core.exceptions.HttpParamException;
import com.bramelix.yingsi.core.exceptions.HttpTokenException;
import com.bramelix.yingsi.core.sp.LoginSp;

import androidx.appcompat.app.AppCompatActivity;

import rx.Observable;
import rx.functions.Func1;

/**
 * Checks the envelope of each reply: errcode 0 passes on (a token in it is saved), any other
 * errcode becomes an error of the stream (HttpTokenException, HttpParamException or
 * HttpCommonException). A token error while logged in logs the user out.
 */
public class HttpResultTransformer<T> implements Observable.Transformer<HttpResult<T>, HttpResult<T>> {

    @Override
    public Observable<HttpResult<T>> call(Observable<HttpResult<T>> observable) {
        return observable.map(new Func1<HttpResult<T>, HttpResult<T>>() {
            @Override
            public HttpResult<T> call(HttpResult<T> result) {
                return check(result);
            }
        });
    }

    public static <T> HttpResult<T> check(HttpResult<T> result) {
        switch (result.getErrcode()) {
            case HttpResult.CODE_SUCCESS:
                // An empty token keeps the stored one; only a non-empty token replaces it.
                if (!TextUtils.isEmpty(result.getToken())) {
                    LoginSp.getInstance().setToken(result.getToken());
                }
                return result;
            case HttpResult.CODE_TOKEN_ERROR:
            case HttpResult.CODE_UNLOGIN:
                onTokenError();
                throw new HttpTokenException(result);
            case HttpResult.CODE_PARAM_ERROR:
                throw new HttpParamException(result);
            default:
                throw new HttpCommonException(result);
        }
    }

    /**
     * The stored login is no longer valid: clear it and tell the screens, on the main thread.
     */
    public static void onTokenError() {
        // Checked first on the calling thread, so nothing is posted when the user is already
        // logged out. Checked again on the main thread, so several token errors posted together
        // log out only once.
        if (!LoginSp.getInstance().isLogin()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (LoginSp.getInstance().isLogin()) {
                    // The cast picks the AppCompatActivity overload of logout for the null
                    // argument.
                    LoginHelper.logout((AppCompatActivity) null);
                    EventBusHelper.post(new LogoutEvent());
                }
            }
        });
    }
}
