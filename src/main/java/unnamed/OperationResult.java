/*
 * Holds an immutable success flag and message for one operation's outcome.
 */
package unnamed;

public class OperationResult {
    public final boolean success;
    public final String message;

    public OperationResult(boolean success, String message){
        this.success = success;
        this.message = message;
    }
}
