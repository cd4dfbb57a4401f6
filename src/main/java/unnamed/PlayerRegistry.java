/*
 * Process-wide runner for the app-update flow. register starts one background check task per
 * builder and sends its outcome through a SafeCallbackDelegate. launch downloads the APK on its
 * own thread and then, back on the main thread, closes the progress dialog and either installs or
 * prompts. Every part it uses, including strategy, dialogs, file location, downloader and
 * installer, comes from the PlayerBuilder, so behaviour is changed there.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

/**
 * Runs the update flow of a PlayerBuilder: register starts the version check on a background
 * thread (its outcome reaches the builder's LoadControl through SafeCallbackDelegate, which also
 * shows the "new version" prompt); launch downloads the APK and then installs it or offers to.
 */
public class PlayerRegistry {

    /**
     * Created eagerly when the class loads; there is one registry per process.
     */
    private static final PlayerRegistry INSTANCE = new PlayerRegistry();

    public static PlayerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a check with the builder's parts. A check task that is still running is not
     * started twice, and a part that cannot be had (no URL configured) ends the check: both
     * reach onError.
     */
    public void register(PlayerBuilder builder) {
        // A fresh delegate per check, so outcomes of different checks do not mix.
        SafeCallbackDelegate callback = new SafeCallbackDelegate();
        try {
            // Set before anything else can fail, so even the earliest error reaches the builder's
            // handlers.
            callback.setRequest(builder);
            UpdateTask task = builder.getDataSourceFactory();
            // The task's flag marks a check in progress; a second register during it ends in
            // onError without starting anything.
            if (task.isFlag()) {
                callback.onError(new IllegalStateException("an update check is running"));
                return;
            }
            // Config and callback are set before the flag and before the thread starts, so the
            // task never runs without them.
            task.loadConfig(builder);
            task.setCallback(callback);
            task.setFlag(true);
            // Reported on the caller's thread, before the background work begins.
            callback.onCheckStart();
            new Thread(task, "update-check").start();
        } catch (Throwable e) {
            callback.onError(e);
        }
    }

    /**
     * Downloads the update into the builder's update file, with the download dialog when the
     * strategy asks for it. Then it installs straight away (shouldAutoInstall) or shows the
     * install prompt on the top screen.
     */
    public void launch(final RetryRequest update, final PlayerBuilder builder) {
        final Attemptable strategy = builder.getTrackSelector();
        Activity activity = ActivityTracker2.getTopActivity();
        // A progress dialog exists only when the strategy wants one and a top activity is
        // available; otherwise progress is null.
        final Dialog progress = strategy.shouldShowDownloadDialog() && activity != null
                ? builder.getDefaultRenderer().create(update, activity) : null;
        DialogUtils.showSafely(progress);
        // The target file is chosen from the version name before the download starts.
        final File file = builder.getPlayerEventListener().resolveFile(update.getVersionName());
        final ExtractorFactory downloader = builder.getExtractorFactory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread until the download finishes or throws.
                    downloader.download(update.getDownloadUrl(), file);
                    // Dialog and install work must run on the main thread, so both outcomes are
                    // posted there.
                    MainThread.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismissSafely(progress);
                            install(update, file.getAbsolutePath(), builder);
                        }
                    });
                } catch (final Throwable e) {
                    MainThread.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismissSafely(progress);
                            // Download failures go to the timeout policy after the dialog is
                            // closed; install is not attempted.
                            builder.getTimeoutPolicy().onDownloadError(update, e);
                        }
                    });
                }
            }
        }, "update-download").start();
    }

    /**
     * Either installs with the app context at once, or asks the builder's clock part for a prompt
     * dialog on the top activity.
     */
    public void install(RetryRequest update, String apkPath, PlayerBuilder builder) {
        if (builder.getTrackSelector().shouldAutoInstall()) {
            builder.getTextOutput().install(AppUtils.getAppContext(), apkPath);
            return;
        }
        Activity activity = ActivityTracker2.getTopActivity();
        DialogUtils.showSafely(builder.getClock().createDialog(update, apkPath, activity));
    }
}
