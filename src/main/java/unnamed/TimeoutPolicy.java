/*
 * Its one method receives the failed request and the error that ended the download.
 */
package unnamed;

/**
 * What to do when downloading an update fails.
 */
public interface TimeoutPolicy {

    void onDownloadError(RetryRequest update, Throwable error);
}
