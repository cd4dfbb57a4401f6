/*
 * Holds an error message and an optional cause; the argument array given to the three-argument
 * constructor is not kept in any field.
 */
package unnamed;

public class ErrorInfo {
    public String message;
    public Throwable cause;

    static {
        new ErrorInfo(null);
    }

    public ErrorInfo(String message) {
        this(message, null, null);
    }

    public ErrorInfo(String message, Object[] messageArgs, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

}
