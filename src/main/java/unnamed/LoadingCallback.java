/*
 * Paired show and hide calls let a page drive its host screen's loading indicator.
 */
package unnamed;

/**
 * A screen that can show and hide a loading indicator on behalf of its pages.
 */
public interface LoadingCallback {
    void onLoadingShow();

    void onLoadingHide();
}
