/*
 * Routes URLs to the in-app browser or to SchemeRouter, and falls back to the main screen when
 * neither accepts them. It also fetches user settings, the user's own config and the system
 * config, stores them in their preference stores and posts an update event for each config. Three
 * static flags are shared by the config loaders: selfLoading and systemLoading stop duplicate
 * requests while one is in flight. refreshing stays true after a successful system load, so
 * further loads are skipped until reloadConfig clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.ConfigLottery;
import com.bramelix.yingsi.core.bo.SystemConfigEntity;
import com.bramelix.yingsi.core.bo.UserSettingEntity;
import com.bramelix.yingsi.core.events.SelfConfigUpdateEvent;
import com.bramelix.yingsi.core.events.SystemConfigUpdateEvent;
import com.bramelix.yingsi.core.service.AppService;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.core.sp.JigsawSp;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.SelfConfigSp;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;

public class AppNavigator {

    /**
     * Set to true by every successful system config response and cleared only by reloadConfig;
     * while true, loadSystemConfig sends nothing.
     */
    public static boolean refreshing;
    /**
     * True only while a system config request is pending; both callbacks clear it, so a failure
     * does not block later calls.
     */
    public static boolean systemLoading;
    /**
     * Same in-flight guard as systemLoading, but for loadSelfConfig.
     */
    public static boolean selfLoading;

    //弹球，自己优先
    public static ConfigLottery getLottery2() {
        // A logged-in user's own lottery config wins; when logged out or when it is null, the
        // system config's value is returned instead.
        if (LoginHelper.isLoggedInNow()) {
            ConfigLottery lott = SelfConfigSp.getInstance().getLottery();
            if (lott != null)
                return lott;
        }
        return SystemConfigSp.getInstance().getLottery();
    }

    public static void openUri(Activity ctx, Uri uri) {
        SchemeRouter.route(ctx, uri);
    }

    public static void navigateToUrl(Activity ctx, String url) {
        // A null or empty URL is only logged, and nothing opens.
        if (TextUtils.isEmpty(url)) {
            Logger.log("empty url");
            return;
        }
        Logger.log("urlNavTo: %s", url);
        // URLs accepted by isHttpUrl open in the browser before any scheme match is tried; the
        // rest go to the router only if matchesScheme accepts them.
        if (isWebUrl(url)) {
            BrowserActivity.launch(ctx, url);
        } else {
            if (handleUrl(ctx, url)) {
                openUri(ctx, Uri.parse(url));
            } else {
                Logger.log("unknow urlNavTo: %s", url);
                // An unrecognized URL opens the main screen on tab 0.
                MainActivity.launchWithTab(ctx, 0);
            }
        }
    }


    public static void openPrivacyPolicy(Context ctx) {
        // With no cached URL, this call only starts a system config fetch and opens nothing; the
        // page can open on a later call once the config has been stored.
        String url = SystemConfigSp.getInstance().getUrlPrivacy();
        if (!TextUtils.isEmpty(url))
            BrowserActivity.launch(ctx, url);
        else
            loadSystemConfig();
    }

    public static boolean handleUrl(Context ctx, String url) {
        return SchemeRouter.matchesScheme(ctx, url);
    }

    public static boolean isWebUrl(String url) {
        return SchemeRouter.isHttpUrl(url);
    }

    public static void openRegAgreement(Context ctx) {
        String url = SystemConfigSp.getInstance().getUrlRegAgreement();
        if (!TextUtils.isEmpty(url))
            BrowserActivity.launch(ctx, url);
        else
            loadSystemConfig();
    }

    public static void syncUserSettings() {
        UserApi.getUserSettings(new ResultCallback2<UserSettingEntity>() {
            // A failed request leaves the stored settings as they were.
            @Override
            public void onFailure(Throwable error) {

            }

            @Override
            public void onSuccess(int code, String message, UserSettingEntity data) {
                // Only the value 1 means on, so 0 or any other value stores false.
                boolean giftRecv = data.getGiftReceive() == 1;
                LoginSp.getInstance().setGiftRecv(giftRecv);

                boolean hidePhotoTh = data.getPhotoPrivate() == 1;
                InstallSp.getInstance().setHideImageTimeLocation(hidePhotoTh);
            }
        });
    }

    /**
     * These setters return the value they store, so a caller can set and test a flag in one
     * expression.
     */
    public static boolean setSelfLoading(boolean selfLoading) {
        AppNavigator.selfLoading = selfLoading;
        return selfLoading;
    }

    public static boolean setSystemLoading(boolean systemLoading) {
        AppNavigator.systemLoading = systemLoading;
        return systemLoading;
    }

    public static boolean setRefreshing(boolean refreshing) {
        AppNavigator.refreshing = refreshing;
        return refreshing;
    }

    public static void loadSelfConfig() {
        // A call made while a request is pending returns at once without queuing a second one.
        if (selfLoading)
            return;
        setSelfLoading(true);
        ConfigApi.loadSelfConfig(new ResponseCallback<SystemConfigEntity>() {
            @Override
            public void onSuccess(int code, String message, SystemConfigEntity data) {
                super.onSuccess(code, message, data);
                setSelfLoading(false);
                // A null body still clears the flag but keeps the stored config and posts no
                // event.
                if (data != null) {
                    SelfConfigSp.getInstance().updateSelfConfig(data);
                    EventBusHelper.post(new SelfConfigUpdateEvent());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                setSelfLoading(false);
            }
        });
    }

    public static void loadSystemConfig() {
        // After the first success, refreshing is true, so this returns early until reloadConfig
        // resets it.
        if (refreshing || systemLoading)
            return;
        setSystemLoading(true);
        ConfigApi.loadSystemConfig(new ResponseCallback<SystemConfigEntity>() {
            @Override
            public void onSuccess(int code, String message, SystemConfigEntity data) {
                super.onSuccess(code, message, data);
                setSystemLoading(false);
                // This is set even when data is null, so an empty response also blocks further
                // loads.
                setRefreshing(true);
                if (data != null) {
                    SystemConfigSp.getInstance().updateSystemConfig(data);
                    // update jigsaw tpl file
                    String url = data.getContentTplUrl();
                    int ver = data.getContentTplVersion();
                    Logger.log("tplUrl: " + url + " , tplVersion: " + ver + ", curr version: " + JigsawSp.getInstance()
                            .getTplVersion());
                    // The template must be newer than the stored one and above 4. For example,
                    // with stored 3, a server value of 4 is skipped and 5 starts the update; with
                    // stored 6, a server value of 5 is skipped.
                    if (ver > JigsawSp.getInstance().getTplVersion() && ver > 4) {
                        // update tpl file
                        AppService.startJigsawTplUpdate(App.getContext(), url, ver);
                    }
                    // notify
                    EventBusHelper.post(new SystemConfigUpdateEvent());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                setSystemLoading(false);
            }
        });
    }

    public static void reloadConfig() {
        // Clearing refreshing lets the next load go out; it is still skipped if a request is
        // already in flight.
        setRefreshing(false);
        loadSystemConfig();
    }

}
