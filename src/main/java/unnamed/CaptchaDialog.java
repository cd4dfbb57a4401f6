package unnamed;

import android.app.Activity;

import com.bramelix.yingsi.core.bo.account.Captcha;

/**
 * The image captcha asked for before sign-in or the register SMS when the system config turns it
 * on (captchaSignIn / captchaReg). The captcha service is not available to this app, so the
 * check fails at once: the callback's failure side is called (the caller says so) and no request
 * follows.
 */
public class CaptchaDialog {

    /**
     * Result of the check. Callers spell each side differently; each spelling reaches the one an
     * implementation overrides, so an implementation overrides one success and one failure method.
     */
    public interface CaptchaCallback {

        default void onSuccess(Captcha captcha) {
            onVerified(captcha);
        }

        default void onVerified(Captcha captcha) {
            onSuccess(captcha);
        }

        default void onFail() {
            onError();
        }

        default void onError() {
            onFailure();
        }

        default void onFailure() {
            onFail();
        }
    }

    /**
     * The sign-in captcha.
     */
    public static void show(Activity activity, CaptchaCallback callback) {
        callback.onFail();
    }

    /**
     * The captcha before the register SMS code.
     */
    public static void showRegister(Activity activity, CaptchaCallback callback) {
        show(activity, callback);
    }
}
