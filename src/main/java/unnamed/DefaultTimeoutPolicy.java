/*
 * On a failed update download, logs the error and shows a toast; nothing is retried here.
 */
package unnamed;

/**
 * Tells the user and leaves it there; the next check offers the update again.
 */
public class DefaultTimeoutPolicy implements TimeoutPolicy {

    @Override
    public void onDownloadError(RetryRequest update, Throwable error) {
        Logger.log("update download failed: " + error);
        ToastUtils.show("新版本下载失败");
    }
}
