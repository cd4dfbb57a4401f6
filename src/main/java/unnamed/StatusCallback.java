/*
 * Callbacks for a toast, a loading indicator with or without a message, and its dismissal.
 */
package unnamed;

public interface StatusCallback {
    void showToast(String msg);

    void showLoading();

    void showLoadingMessage(String msg);

    void dismissProgress();
}
