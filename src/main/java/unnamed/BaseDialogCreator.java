package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * Builds the "new version available" prompt and carries out the choice: download the update
 * (through the check's builder), ignore this version from now on, or cancel. The check hands over
 * its builder and callbacks before createDialog.
 */
public abstract class BaseDialogCreator {

    public PlayerBuilder request;
    public LoadControl callback;

    public abstract Dialog createDialog(RetryRequest update, Activity activity);

    public void setRequest(PlayerBuilder request) {
        this.request = request;
    }

    public void setCallback(LoadControl callback) {
        this.callback = callback;
    }

    public void download(RetryRequest update) {
        PlayerRegistry.getInstance().launch(update, request);
    }

    public void onUpdateClick(RetryRequest update) {
        download(update);
    }

    public void ignore(RetryRequest update) {
        UpdatePreferenceUtils.addIgnoredVersion(update.getVersionCode());
        if (callback != null) {
            callback.onIgnore(update);
        }
    }

    public void onIgnoreClick(RetryRequest update) {
        ignore(update);
    }

    public void cancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void onCancelClick() {
        cancel();
    }
}
