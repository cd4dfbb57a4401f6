/*
 * Callback with start, result and stop hooks; the result is an untyped Object.
 */
package unnamed;

public interface Listener {
    void onStart();

    void onResult(Object result);

    void onStop();
}
