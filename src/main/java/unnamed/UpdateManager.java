/*
 * Runs app update checks against the server's version endpoint through an update framework set up
 * with PlayerBuilder and UpdateConfig. checkUpdate is a user-started check with a loading dialog
 * and toasts. checkDefaultUpdate runs one background check at a time, retries after 30 s on error
 * while a network is available, and stops once it gets a conclusive answer. checkUpdateSilently
 * sets the global checker, parser, dialogs and installer. The static checking and defaultChecked
 * flags are shared between these paths, and the nested classes supply the dialogs, the install
 * rule and the install intent.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.UpdateEntity;
import com.bramelix.yingsi.core.bo.UpdateResult;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.ui.dialogs.NeedUpdateDialog;
import com.bramelix.yingsi.ui.dialogs.VersionUpdateInfoDialog;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.lzh.framework.updatepluginlib.util.UpdateInstallProvider;

public class UpdateManager {

    /**
     * Main-thread handler that checkDefaultUpdate's error path uses to post the delayed retry.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 主动检查更新
     */
    public static void checkUpdate(final Activity activity) {
        LoadingDialog.show(activity, "检查中...");
        // fetchResponse may run off the main thread, so its UI work is posted to the main looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The default parser is captured before setMediaSourceFactory replaces it, so the
        // replacement can delegate to it.
        PlayerBuilder builder = PlayerBuilder.createDefault();
        final MediaSourceFactory parser = builder.getMediaSourceFactory();
        builder.setDataSourceFactory(new UpdateTask() {
            @Override
            public String fetchResponse(RenderersFactory loadModel) throws IOException {
                String json;
                try {
                    Request request = new Request.Builder()
                            .url(getCheckUrl())
                            .post(createRequestBody())
                            .build();
                    Response response = ApiHeaders.getOkHttpClient().newCall(request).execute();
                    json = response.body().string();
                } catch (Exception e) {
                    // The UI is cleaned up on the main thread and the exception is rethrown, so
                    // the framework also sees the failure.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismiss();
                            ToastUtils.showError(activity, "网络错误");
                        }
                    });
                    throw e;
                }
                return json;
            }
        });
        // For this manual check the update and download dialogs always show and installation is
        // automatic, whatever the network or update level.
        builder.setTrackSelector(new Attemptable() {
            @Override
            public boolean shouldAutoInstall() {
                return true;
            }

            @Override
            public boolean shouldShowDownloadDialog() {
                return true;
            }

            @Override
            public boolean shouldShowUpdateDialog(RetryRequest update) {
                return true;
            }
        });
        builder.setMediaSourceFactory(new MediaSourceFactory() {
            @Override
            public RetryRequest parse(String json) {
                RetryRequest update = parser.parse(json);
                UpdateResult result = new Gson().fromJson(json, UpdateResult.class);
                // Overrides the version code with the server's versionNum; JSON without a data
                // object throws NullPointerException here.
                update.setVersionCode(result.getData().getVersionNum());
                return update;
            }
        });
        // Every outcome closes the loading dialog; only noUpdate also shows a toast.
        builder.setLoadControl(new LoadControl() {
            @Override
            public void noUpdate() {
                LoadingDialog.dismiss();
                ToastUtils.show(activity, "已经是最新版本");
            }

            @Override
            public void hasUpdate(RetryRequest update) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onCheckError(Throwable t) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onUserCancel() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onCheckIgnored(RetryRequest update) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onCheckStart() {

            }
        });
        builder.check();
    }

    public static class ApkInstaller implements TextOutput {

        public static String updateProviderAuthority;

        /**
         * Built once from the package name and cached in a static field shared by all instances;
         * package "a.b" gives "update.plugin.a.b.UpdateInstallProvider".
         */
        public final String getProviderAuthority(Context context) {
            if (TextUtils.isEmpty(updateProviderAuthority)) {
                updateProviderAuthority = "update.plugin." + context.getPackageName()
                        + ".UpdateInstallProvider";
            }
            return updateProviderAuthority;
        }

        @Override
        public void install(Context context, String path) {
            if (context == null) {
                return;
            }

            Logger.log("install: " + path);

            // On API 26+, if the app may not request installs, it asks the top activity for
            // REQUEST_INSTALL_PACKAGES with request code 223. The install intent starts right
            // afterwards either way, without waiting for the answer.
            if (Build.VERSION.SDK_INT >= 26) {

                boolean canRequestInstalls = context.getPackageManager().canRequestPackageInstalls();
                Logger.log("canRequestPackageInstalls: " + canRequestInstalls);

                if (!canRequestInstalls) {
                    Activity activity = ActivityTracker2.getTopActivity();
                    if (activity != null) {
                        Logger.log("request install permissions");

                        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.REQUEST_INSTALL_PACKAGES}, 223);

                    } else {
                        Logger.log("activity is null");
                    }
                }
            } else {
                Logger.log("low version");
            }

            startInstallIntent(context, path);
        }

        public final void startInstallIntent(Context context, String path) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                Uri data;
                String type = "application/vnd.android.package-archive";
                File file = new File(path);
                // From API 24, file Uris cannot be handed to other apps, so a content Uri from
                // UpdateInstallProvider is sent with read and write grants; older versions use the
                // file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    data = UpdateInstallProvider.getUriByFile(file, getProviderAuthority(context));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    data = Uri.fromFile(file);
                }
                intent.setDataAndType(data, type);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns no dialog when the activity is gone. Button callbacks forward to the base class's
     * cancel, ignore and download, and any exception is printed rather than thrown.
     */
    public static class NeedUpdateDialogCreator extends UpdateDialogCreator2 implements NeedUpdateDialog.OnUserClickListener {

        @Override
        public Dialog createDialog(RetryRequest version, Activity context) {
            if (context == null || context.isFinishing()) {
                Log.e("DialogCreator--->", "Activity was recycled or finished,dialog shown failed!");
                return null;
            }
            return new NeedUpdateDialog(context, version, this);
        }

        @Override
        public void onCancel() {
            try {
                cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onIgnore(RetryRequest version) {
            try {
                ignore(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDownload(RetryRequest version) {
            try {
                download(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Remembers the update it last built a dialog for, so cancel can refuse when that update is
     * forced.
     */
    public static class VersionInfoDialogCreator extends InstallDialogCreator {

        public RetryRequest pendingUpdate;

        @Override
        public Dialog createDialog(RetryRequest version, String apkPath, Activity context) {
            if (context == null || context.isFinishing()) {
                Log.e("DownDialogCreator--->", "show install dialog failed:activity was recycled or finished");
                return null;
            }
            pendingUpdate = version;
            Dialog dialog = new VersionUpdateInfoDialog(context, this, version, apkPath);
            // Forced updates also call requestInstall with the APK path before the dialog is
            // returned; once defaultChecked is set, checkDefaultUpdate makes no further checks.
            if (version.isForced()) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialog.show();
                    }
                });

                // 强制更新：关闭后重新显示，并标记已检查
                setDefaultChecked(true);
                requestInstall(apkPath);
            }
            return dialog;
        }

        @Override
        public void cancel() {
            if (pendingUpdate != null && pendingUpdate.isForced()) {
                // 强制更新时不关闭
                return;
            }

            super.cancel();
        }
    }

    /**
     * shouldShowUpdateDialog must run first, because it records the flags the other two methods
     * read. Forced: both dialogs, no auto-install. Optional on Wi-Fi: no dialogs and no
     * auto-install. Optional off Wi-Fi: both dialogs and auto-install.
     */
    public static class UpdateCheckCondition implements Attemptable {

        public boolean wifiConnected;
        public boolean forceUpdate;

        @Override
        public boolean shouldAutoInstall() {
            if (forceUpdate) {
                return false;
            } else {
                return forceUpdate || !wifiConnected;
            }

        }

        @Override
        public boolean shouldShowDownloadDialog() {
            return forceUpdate || !wifiConnected;
        }

        @Override
        public boolean shouldShowUpdateDialog(RetryRequest update) {
            wifiConnected = MainThread.isWifiConnected();
            forceUpdate = update.isForced();
            return forceUpdate || !wifiConnected;
        }
    }

    /**
     * checking marks a background check in flight; defaultChecked marks a conclusive answer, after
     * which checkDefaultUpdate does nothing. Both are volatile because callbacks may set them from
     * other threads.
     */
    public static volatile boolean checking = false;
    public static volatile boolean defaultChecked = false;

    public static boolean setChecking(boolean flag) {
        checking = flag;
        return flag;
    }

    public static boolean setDefaultChecked(boolean flag) {
        defaultChecked = flag;
        return flag;
    }

    public static Runnable getCheckRunnable() {
        return checkRunnable;
    }

    /**
     * Posted again by checkDefaultUpdate's error path for the 30 s retry.
     */
    public static Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkDefaultUpdate();
        }
    };

    public static Handler getMainHandler() {
        return mHandler;
    }

    /**
     * 后台检查更新
     */
    public synchronized static void checkDefaultUpdate() {
        Logger.log("checkDefault");
        if (!checking && !defaultChecked) {
            checking = true;
            PlayerBuilder builder = PlayerBuilder.createDefault();
            builder.setLoadControl(new LoadControl() {
                @Override
                public void onCheckError(Throwable t) {
                    setChecking(false);
                    // Without a network no retry is scheduled, and only another call to
                    // checkDefaultUpdate restarts checking.
                    if (NetworkUtil.isNetworkAvailable(App.getContext())) {
                        getMainHandler().postDelayed(getCheckRunnable(), 30 * 1000L);
                    }
                }

                @Override
                public void noUpdate() {
                    setChecking(false);
                    setDefaultChecked(true);
                }

                @Override
                public void hasUpdate(RetryRequest update) {
                    setChecking(false);
                }

                @Override
                public void onCheckIgnored(RetryRequest update) {
                    setChecking(false);
                    setDefaultChecked(true);
                }

                @Override
                public void onUserCancel() {
                    setChecking(false);
                }

                @Override
                public void onCheckStart() {

                }
            });
            builder.check();
        }
    }

    /**
     * The JSON body carries the fixed code from getCurrentVersionCode as versionNum, sent with
     * media type text/json.
     */
    public static RequestBody createRequestBody() {
        return RequestBody.create(MediaType.parse("text/json"),
                "{\"versionNum\":" + getCurrentVersionCode() + "}");
    }

    public static String getCheckUrl() {
        // 检查更新
        return InstallSp.getInstance().getHostUrl() + "comm/version/check";
    }

    /**
     * Fixed value, also used by the parser below for level 0 updates.
     */
    public static int getCurrentVersionCode() {
        return 27;
    }

    /**
     * Only configures UpdateConfig; it starts no check itself.
     */
    public static void checkUpdateSilently() {

        UpdateConfig config = UpdateConfig.getInstance();

        config.setUrl(getCheckUrl());
        config.setChecker(new UpdateTask() {
            @Override
            public String fetchResponse(RenderersFactory loadModel) throws IOException {
                Logger.log("check");
                Request request = new Request.Builder()
                        .url(getCheckUrl())
                        .post(createRequestBody())
                        .build();
                // Errors reach the framework without any toast or dialog here.
                Response response = ApiHeaders.getOkHttpClient().newCall(request).execute();
                String json = response.body().string();
                return json;
            }

        });
        config.setInstaller(new UpdateCheckCondition());
        config.setUpdateDialogCreator(new NeedUpdateDialogCreator());
        config.setInstallDialogCreator(new VersionInfoDialogCreator());
        config.setFileChecker(new ApkInstaller());
        config.setUpdateParser(new MediaSourceFactory() {
            @Override
            public RetryRequest parse(String json) {
                Logger.log("parser: " + json);
                UpdateResult updateInfo = new Gson().fromJson(json, UpdateResult.class);
                UpdateEntity data = updateInfo.getData();
                RetryRequest update = new RetryRequest();
                // Level 0 gives the fixed current code, level 2 a forced, non-ignorable update,
                // and any other level an ignorable one with the server's versionNum; level 1 with
                // versionNum 30 gives code 30, not forced.
                int versionCode = data.getLevel() == 0 ? getCurrentVersionCode() : data.getVersionNum();
                update.setVersionCode(versionCode);
                update.setDownloadUrl(data.getUrl());
                update.setUpdateContent(data.getDesc());
                update.setVersionName(data.getVersionString());
                update.setUpdateTime(data.getTime());
                boolean forceUpdate = data.getLevel() == 2;
                update.setForced(forceUpdate);
                update.setIgnorable(data.getLevel() != 2);

                // A forced update logs the user out during parsing, with a null activity.
                if (update.isForced()) {
                    LoginHelper.logout((AppCompatActivity) null);
                }
                return update;
            }
        });
    }
}
