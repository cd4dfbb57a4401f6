/*
 * Keeps one item of user config, the lottery, as a JSON string in a preference store shared
 * through getInstance. updateSelfConfig serialises it with Gson, and getLottery parses it back
 * into a new ConfigLottery object on each call.
 */
package com.bramelix.yingsi.core.sp;

import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.ConfigLottery;
import com.bramelix.yingsi.core.bo.SystemConfigEntity;
import com.google.gson.Gson;

import unnamed.BaseSp;

/**
 * The logged-in user's own config, which takes precedence over the system config
 * (SystemConfigSp). Logging out clears it.
 */
public class SelfConfigSp extends BaseSp {

    public static final String KEY_LOTTERY = "lottery";

    public static SelfConfigSp sInstance;

    public SelfConfigSp() {
        super(App.getContext());
    }

    public static SelfConfigSp getInstance() {
        if (sInstance == null) {
            synchronized (SelfConfigSp.class) {
                if (sInstance == null) {
                    sInstance = new SelfConfigSp();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null entity stores nothing. A config without lottery stores "", so an older lottery is
     * dropped.
     */
    public void updateSelfConfig(SystemConfigEntity entity) {
        // Returning early keeps the lottery that was stored before.
        if (entity == null) {
            return;
        }
        ConfigLottery lottery = entity.getLottery();
        put(KEY_LOTTERY, lottery == null ? "" : new Gson().toJson(lottery));
    }

    /**
     * null when no lottery is stored or the stored JSON cannot be read.
     */
    public ConfigLottery getLottery() {
        String json = getString(KEY_LOTTERY, "");
        // Empty means no lottery, e.g. after updateSelfConfig received a config whose lottery was
        // null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ConfigLottery.class);
        } catch (Exception e) {
            return null;
        }
    }
}
