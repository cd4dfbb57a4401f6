/*
 * Lets the update flow get its download dialog from whichever implementation the caller supplies.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * Builds the dialog shown while an update APK downloads (when Attemptable.shouldShowDownloadDialog
 * says so).
 */
public interface DefaultRenderer {

    Dialog create(RetryRequest update, Activity activity);
}
