package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * Builds the dialog that offers to install a downloaded update, and carries out the user's
 * choice: install the APK, ignore this version, or cancel.
 */
public abstract class Clock2 {

    public abstract Dialog createDialog(RetryRequest update, String apkPath, Activity activity);

    /**
     * Hands the downloaded APK to the installer.
     */
    public void install(String apkPath) {
        UpdateConfig.getInstance().getFileChecker().install(AppUtils.getAppContext(), apkPath);
    }

    public void onUpdate(String apkPath) {
        install(apkPath);
    }

    /**
     * This version is not offered again.
     */
    public void ignoreUpdate(RetryRequest update) {
        UpdatePreferenceUtils.addIgnoredVersion(update.getVersionCode());
        LoadControl notifier = UpdateConfig.getInstance().getNotifier();
        if (notifier != null) {
            notifier.onIgnore(update);
        }
    }

    public void onIgnore(RetryRequest update) {
        ignoreUpdate(update);
    }

    public void cancelUpdate() {
        LoadControl notifier = UpdateConfig.getInstance().getNotifier();
        if (notifier != null) {
            notifier.onCancel();
        }
    }

    public void onCancel() {
        cancelUpdate();
    }
}
