/*
 * Turns JPush custom-message broadcasts into local notifications and only logs the other JPush
 * actions. onReceive loads the user's settings and, when notices are on, passes the bundle to
 * processCustomMessage. That method filters by target uid and by the chat session now open, then
 * posts a notification whose tap starts the AppService intent. isOwnSession, getPushKey and
 * getNotificationId share the same parsing of the skey inside an im_session URL's _json_
 * parameter.
 */
package com.bramelix.yingsi.core.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.bramelix.yingsi.core.service.AppService;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.weitu666.weitu.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LetterManager;
import unnamed.LetterMessageUtils;
import unnamed.Logger;
import unnamed.Md5Utils;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * Reloaded on every onReceive, keyed by the idnum from UserInfoSp, before the action is
     * dispatched.
     */
    public UserSettingsSp settings;

    /**
     * Defaults to the current time in milliseconds cut to int, so ordinary pushes each get a fresh
     * id. For an im_session URL whose _json_ holds an skey, the peer uid from LetterMessageUtils
     * is used instead; -99 keeps the time-based id, and so does a JSON error.
     */
    public static int getNotificationId(String url) {
        int notificationId = (int) System.currentTimeMillis();
        if (TextUtils.isEmpty(url)) return notificationId;

        Uri uri = Uri.parse(url);
        if (TextUtils.equals("im_session", uri.getAuthority())) {
            try {
                String json = uri.getQueryParameter("_json_");
                JSONObject jsonURL = new JSONObject(json);
                if (jsonURL.has("skey")) {
                    String skey = jsonURL.getString("skey");
                    int uid = LetterMessageUtils.getPeerUid(skey);
                    if (uid != -99) {
                        notificationId = uid;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return notificationId;
    }

    // 打印所有的 intent extra 数据
    public static String bundleToString(Bundle bundle) {
        // Each key gets its own line, read with the type JPush uses for it. The extra JSON is
        // expanded one line per inner key, and an empty extra is logged and left out.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.log("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.log("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 收到自定义消息的处理
    public final void processCustomMessage(Context context, Bundle bundle) {
        Logger.log("processCustomMessage");

        // The steps run in this order: drop empty extras, drop messages aimed at another user,
        // pick the URL, drop it if its session is open, then create the channel and post. Any
        // exception along the way is logged and the message dropped.
        String extrasStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (TextUtils.isEmpty(extrasStr)) {
            Logger.log("extras is empty");
            return;
        }

        try {
            JSONObject json = new JSONObject(extrasStr);
            int uId = 0;
            if (json.has("uId")) {
                uId = json.getInt("uId");
            }

            int myuid = UserInfoSp.getInstance().getUid();
            Logger.log("uid=%d, myuid=%d",uId, myuid);
            // A missing or non-positive uId means the message is for anyone. A positive one must
            // match the uid in UserInfoSp, so uId 5 with myuid 7 is dropped.
            if(uId > 0 && myuid != uId){
                return;
            }

            String scheme = context.getResources().getString(R.string.scheme);
            // Used when url is absent or empty.
            String url = scheme + "://home";// default home page
            if (json.has("url")) {
                String urlTmp = json.getString("url");
                if (!TextUtils.isEmpty(urlTmp)) {
                    url = urlTmp;
                }
            }
            Logger.log("url：%s", url);

            // No notification is shown for the chat session that is currently open.
            if (isOwnSession(url)) {
                Logger.log("ignore url: " + url);
                return;
            }

            Intent pushIntent = AppService.createPushMessageIntent(context, url);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = null;
            // Android 8 and later need a channel. One is made per URL from its MD5, so a repeated
            // URL reuses its channel; on older versions channelId stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = "channel_push_" + Md5Utils.md5(url);
                NotificationChannel channel = new NotificationChannel(channelId, "push message", NotificationManager.IMPORTANCE_DEFAULT);
                nm.createNotificationChannel(channel);
            }


            // A time-based request code keeps the PendingIntents of different pushes apart, so
            // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's intent.
            final int requestCode = (int) System.currentTimeMillis();
            Logger.log("requestCode: " + requestCode);
            Notification notification = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE))
                    .setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE))
                    .setTicker(bundle.getString(JPushInterface.EXTRA_TITLE))
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(PendingIntent.getService(context, requestCode, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .build();
            // Tag and id together decide replacement. An im_session push tagged with its skey and
            // the peer uid replaces the earlier one for that pair, while other URLs get an MD5 tag
            // and a time-based id.
            nm.notify(getPushKey(url), getNotificationId(url), notification);
        } catch (Exception e) {
            Logger.log("Get message extra JSON error!");
        }

    }

    /**
     * Gives the notification tag: "yingsi" for an empty URL and the non-empty skey for an
     * im_session URL. Otherwise, including on a parse error or a missing skey, it is the URL's
     * MD5.
     */
    public static String getPushKey(String url) {
        if (TextUtils.isEmpty(url)) return "yingsi";

        Uri uri = Uri.parse(url);
        if (TextUtils.equals("im_session", uri.getAuthority())) {
            try {
                String json = uri.getQueryParameter("_json_");
                JSONObject jsonURL = new JSONObject(json);
                if (jsonURL.has("skey")) {
                    String skey = jsonURL.getString("skey");
                    if (!TextUtils.isEmpty(skey)) return skey;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return Md5Utils.md5(url);
    }

    /**
     * True only for an im_session URL whose skey equals LetterManager's current session id. A
     * missing skey or a JSON error gives false.
     */
    public static boolean isOwnSession(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (TextUtils.equals("im_session", uri.getAuthority())) {
            try {
                String json = uri.getQueryParameter("_json_");
                JSONObject jsonURL = new JSONObject(json);
                if (jsonURL.has("skey")) {
                    String skey = jsonURL.getString("skey");
                    String ownSession = LetterManager.getCurrentSessionId();
                    return TextUtils.equals(skey, ownSession);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, including one raised while logging the extras, is swallowed so the
        // broadcast ends quietly.
        try {
            Bundle bundle = intent.getExtras();
            Logger.log("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
            settings = UserSettingsSp.getInstance(UserInfoSp.getInstance().getIdnum());
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                Logger.log("[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logger.log("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                // Custom messages become notifications only when the user has notices switched on.
                if (!settings.isOpenNotice()) {
                    Logger.log("[MyReceiver] 没有开启消息通知: ");
                    return;
                }
                Logger.log("[MyReceiver] 开启了消息通知: ");
                processCustomMessage(context, bundle);

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Logger.log("[MyReceiver] 接收到推送下来的通知");
                // Only logged; this action and the remaining ones trigger nothing further.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Logger.log("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Logger.log("[MyReceiver] 用户点击打开了通知");

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Logger.log("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Logger.log("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.log("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
        }
    }

}
