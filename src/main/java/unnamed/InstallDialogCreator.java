/*
 * Cancel events go from onCancel to cancel to cancelUpdate, so overriding cancel alone decides
 * whether the update is dropped; requestInstall passes the path to install unchanged.
 */
package unnamed;

/**
 * Install prompt whose cancel goes through cancel(), so a subclass can refuse it (a forced
 * update), and which can start the install itself.
 */
public abstract class InstallDialogCreator extends Clock2 {

    @Override
    public void onCancel() {
        cancel();
    }

    public void cancel() {
        cancelUpdate();
    }

    public void requestInstall(String apkPath) {
        install(apkPath);
    }
}
