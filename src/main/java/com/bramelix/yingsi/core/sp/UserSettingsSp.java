/*
 * Holds per-user notification and mute switches in a BaseSp store built with a key string, by
 * default the current uid from UserInfoSp. Only one instance exists at a time: the first key used
 * fixes it until clearData drops it, and the next getInstance then builds one with the key of that
 * moment.
 */
package com.bramelix.yingsi.core.sp;

import android.content.Context;

import com.bramelix.yingsi.App;

import unnamed.BaseSp;

public class UserSettingsSp extends BaseSp {

    public static final String KEY_NOTICE_BIN = "key_notice_btn";
    public static final String KEY_MUTE = "key_mute_2";

    public static UserSettingsSp sInstance;

    public UserSettingsSp(Context context, String key) {
        super(context, key);
    }

    public void setNoticeKey(boolean value) {
        put(KEY_NOTICE_BIN, value);
    }

    public boolean isOpenNotice() {
        // Notices default to on and mute defaults to off.
        return getBoolean(KEY_NOTICE_BIN, true);
    }

    public void setMuteKey(boolean value) {
        put(KEY_MUTE, value);
    }

    public boolean isMute() {
        return getBoolean(KEY_MUTE, false);
    }

    public static UserSettingsSp getInstance() {
        return getInstance(String.valueOf(UserInfoSp.getInstance().getUid()));
    }

    public static UserSettingsSp getInstance(String key) {
        if (sInstance == null) {
            synchronized (UserSettingsSp.class) {
                if (sInstance == null) {
                    sInstance = new UserSettingsSp(App.getContext(), key);
                }
            }
        }

        return sInstance;
    }

    public static void clearData() {
        if (sInstance != null) {
            sInstance = null;
        }
    }
}
