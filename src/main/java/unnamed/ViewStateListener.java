/*
 * The failure call carries a flag, a result code and the error message.
 */
package unnamed;

/**
 * Told when a screen's data finished loading or failed.
 */
public interface ViewStateListener {

    void onLoadFinished();

    void onLoadFailed(boolean z, int code, String errorMsg);
}
