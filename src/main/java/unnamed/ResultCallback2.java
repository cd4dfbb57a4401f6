/*
 * Ties three success names and three failure names into two rings of default methods, so the
 * network code may call any of them. ResponseCallback puts guards on both rings; direct
 * implementations, such as the one in ReadTimer, override onSuccess and onFailure themselves.
 */
package unnamed;

/**
 * Result of one API request: the server's code, message and data on success, the error otherwise.
 * Callers spell each outcome several ways; every spelling reaches the one an implementation
 * overrides (each group calls the next, round to the first), so an implementation overrides one
 * success and one failure method.
 */
public interface ResultCallback2<T> {

    default void onSuccess(int code, String msg, T data) {
        onResult(code, msg, data);
    }

    default void onResult(int code, String msg, T data) {
        onResponse(code, msg, data);
    }

    default void onResponse(int code, String msg, T data) {
        onSuccess(code, msg, data);
    }

    /**
     * A server error arrives as an HttpRequestException carrying errcode and errmsg.
     */
    default void onFailure(Throwable error) {
        onFail(error);
    }

    default void onFail(Throwable error) {
        onError(error);
    }

    default void onError(Throwable error) {
        onFailure(error);
    }
}
