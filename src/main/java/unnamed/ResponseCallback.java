/*
 * Adds guard flags to ResultCallback2's ring of default methods, so that whichever name the caller
 * uses, the one a subclass overrides runs and the base code runs at most once. successDispatching
 * stops the success ring. failureDispatching turns a second arrival at a failure method into
 * handleFailure, which chooses between onBalanceNotEnough and a toast.
 */
package unnamed;

import com.bramelix.yingsi.core.http.HttpRequestException;

/**
 * A ResultCallback2 with the common failure handling: a balance that is too low goes to
 * onBalanceNotEnough, any other error shows its message. Subclasses override one spelling of
 * success and, if they like, of failure, and may call super: the base methods hand the call to
 * the other spellings once, and end there when reached again.
 */
public abstract class ResponseCallback<T> implements ResultCallback2<T> {
    /**
     * 余额不足
     */
    public static final int CODE_BALANCE_NOT_ENOUGH = 200401;

    /**
     * True while a base success method is forwarding, so a name reached again from inside returns
     * instead of going round.
     */
    public boolean successDispatching;

    public boolean failureDispatching;

    @Override
    public void onSuccess(int code, String msg, T data) {
        // For example, a subclass overriding onSuccess is entered through onResponse: the flag is
        // set, the override runs, and the base onResult then finds the flag and returns.
        if (successDispatching) {
            return;
        }
        successDispatching = true;
        try {
            onResult(code, msg, data);
            onResponse(code, msg, data);
        } finally {
            // Reset in finally, so an exception from a subclass doesn't leave later calls on this
            // callback swallowed.
            successDispatching = false;
        }
    }

    @Override
    public void onResult(int code, String msg, T data) {
        if (successDispatching) {
            return;
        }
        successDispatching = true;
        try {
            onSuccess(code, msg, data);
            onResponse(code, msg, data);
        } finally {
            successDispatching = false;
        }
    }

    @Override
    public void onResponse(int code, String msg, T data) {
        if (successDispatching) {
            return;
        }
        successDispatching = true;
        try {
            onSuccess(code, msg, data);
            onResult(code, msg, data);
        } finally {
            successDispatching = false;
        }
    }

    @Override
    public void onError(Throwable error) {
        // A second arrival at a failure method, through the base ring or a subclass calling super,
        // runs the common handling here, once.
        if (failureDispatching) {
            handleFailure(error);
            return;
        }
        failureDispatching = true;
        try {
            // For example, an override of onFailure that calls super runs as: this method sets the
            // flag, the override runs, base onFailure sees the flag and calls handleFailure, and
            // control returns to the override.
            onFailure(error);
        } finally {
            failureDispatching = false;
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (failureDispatching) {
            handleFailure(error);
            return;
        }
        failureDispatching = true;
        try {
            // Without an override this reaches the base onError, which sees the flag and handles
            // the error.
            onError(error);
        } finally {
            failureDispatching = false;
        }
    }

    public void handleFailure(Throwable error) {
        // Only a server error with the low-balance code skips the toast; the hook does nothing
        // unless a subclass overrides one of its two names.
        if (error instanceof HttpRequestException
                && ((HttpRequestException) error).getCode() == CODE_BALANCE_NOT_ENOUGH) {
            onBalanceNotEnough();
            return;
        }
        // Other errors toast their message; a null error, or one with no message, shows nothing.
        if (error != null && error.getMessage() != null && error.getMessage().length() > 0) {
            ToastUtils.show(error.getMessage());
        }
    }

    /**
     * Called when the request starts (through CallbackAdapter).
     */
    public void onStart() {
    }

    /**
     * Called after a successful request has delivered its result (through CallbackAdapter).
     */
    public void onComplete() {
    }

    public void onBalanceNotEnough() {
        // Forwards to the other name, so a subclass may override either one.
        onInsufficientBalance();
    }

    public void onInsufficientBalance() {
    }
}
