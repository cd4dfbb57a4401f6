package unnamed;

/**
 * How an update is presented and whether a step may go on. Every method has a default, so an
 * implementation overrides only the answers it changes.
 */
public interface Attemptable {

    /**
     * Show the "new version" dialog for this update.
     */
    default boolean shouldShowUpdateDialog(RetryRequest update) {
        return true;
    }

    default boolean shouldShowDialog(RetryRequest update) {
        return shouldShowUpdateDialog(update);
    }

    /**
     * Show the download progress dialog.
     */
    default boolean shouldShowDownloadDialog() {
        return true;
    }

    /**
     * Install at once once the download is done, without asking.
     */
    default boolean shouldAutoInstall() {
        return false;
    }

    /**
     * Try the step for this update; false stops it.
     */
    default boolean attempt(RetryRequest update) {
        return true;
    }

    default boolean canRetry() {
        return true;
    }

    default boolean canProceed() {
        return true;
    }
}
