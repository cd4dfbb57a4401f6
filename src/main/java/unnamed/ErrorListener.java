/*
 * A single-method callback that receives the cause of the failure.
 */
package unnamed;

/**
 * Told when an operation fails.
 */
public interface ErrorListener {
    void onError(Throwable e);
}
