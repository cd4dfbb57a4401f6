package backend;

import com.google.gson.JsonElement;

/**
 * A refused call: its errcode and errmsg go into the reply envelope.
 */
public class ApiError extends Exception {

    /** Codes the app names (HttpResult). */
    public static final int PARAM = -1;
    public static final int NOT_LOGGED_IN = 200001;
    public static final int TOKEN = 100011;
    public static final int PHONE_NOT_BOUND = 200203;
    public static final int TAG_UNKNOWN = 200205;
    public static final int BALANCE_TOO_LOW = 200401;
    public static final int FACE_FAILED = 200311;
    /** Codes of this stand-in. */
    public static final int NOT_FOUND = 300404;
    public static final int REFUSED = 300403;

    final int code;
    final JsonElement data;

    public ApiError(int code, String message) {
        this(code, message, null);
    }

    public ApiError(int code, String message, JsonElement data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    static ApiError param(String message) {
        return new ApiError(PARAM, message);
    }

    static ApiError notFound(String what) {
        return new ApiError(NOT_FOUND, what + " not found");
    }

    /** Money stays unpaid: orders, recharges, paid answers, gifts, withdrawals and exchanges. */
    static ApiError unpaid() {
        return new ApiError(REFUSED, "payments are not available");
    }
}
