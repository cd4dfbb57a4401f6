/*
 * Reacts to connectivity broadcasts by working out whether any network is connected and posting a
 * NetworkChangeEvent with that result on the event bus; when connected it also reruns the update
 * check and starts the receive service. onReceive accepts only CONNECTIVITY_ACTION and swallows
 * every Throwable from handleConnectivityChange, which takes one of two paths depending on SDK
 * level. Both paths share restartAppService, which does nothing until MainActivity.created is set.
 */
package com.bramelix.yingsi.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.events.NetworkChangeEvent;
import com.bramelix.yingsi.core.service.AppService;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;

import unnamed.EventBusHelper;
import unnamed.Logger;
import unnamed.UpdateManager;

/**
 * 网络状态监测
 */
public class NetStateReceiver extends BroadcastReceiver {

    /**
     * 重新拉起服务
     */
    public final void restartAppService() {
        // Skips the update check and the service start while the main screen has not been created,
        // though the caller still posts the event.
        if (!MainActivity.created) {
            return;
        }
        /**
         * 检测更新
         */
        UpdateManager.checkDefaultUpdate();
        /**
         * 单独加载推送服务
         */
        AppService.startRecvService(App.getContext());
    }

    public final void handleConnectivityChange(Context context, Intent intent) {
        Logger.log("NetStateReceiver: change");
        Logger.log("EXTRA_NO_CONNECTIVITY = "
                + intent.getBooleanExtra(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 21 every network is checked, and the loop stops at the first connected one, so
        // restartAppService runs at most once per broadcast.
        if (currentVersion >= 21) {
            Network[] networks = connectivityManager.getAllNetworks();
            boolean connected;
            if (networks == null || networks.length == 0) {
                connected = false;
            } else {
                connected = false;
                for (Network network : networks) {
                    NetworkInfo info = connectivityManager.getNetworkInfo(network);
                    if (info != null && info.isConnected()) {
                        connected = true;
                        restartAppService();
                        break;
                    }
                }
            }
            // Posted whether or not a connection was found, and only after any restart.
            EventBusHelper.post(new NetworkChangeEvent(connected));
            return;
        }

        // Before API 21 only the Wi-Fi and mobile network types are examined; any other type
        // counts as disconnected.
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifiInfo != null && wifiInfo.isConnected())
                || (mobileInfo != null && mobileInfo.isConnected())) {
            restartAppService();
            EventBusHelper.post(new NetworkChangeEvent(true));
            return;
        }

        EventBusHelper.post(new NetworkChangeEvent(false));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase(
                ConnectivityManager.CONNECTIVITY_ACTION)) {
            try {
                handleConnectivityChange(context, intent);
            } catch (Throwable e) {
            }
        }
    }
}
