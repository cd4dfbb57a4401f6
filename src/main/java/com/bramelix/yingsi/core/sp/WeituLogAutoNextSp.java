/*
 * Stores one boolean force-stop flag per tag, under the key prefix followed by the tag, in a
 * BaseSp store reached through a lazily created shared instance.
 */
package com.bramelix.yingsi.core.sp;

import com.bramelix.yingsi.App;

import unnamed.BaseSp;

public class WeituLogAutoNextSp extends BaseSp {
    public static String KEY_AUTO_NEXT_FORCE_STOP = "key_auto_next_force_stop";

    public static WeituLogAutoNextSp sInstance;


    public static WeituLogAutoNextSp getInstance() {
        if (sInstance == null) {
            synchronized (UserInfoSp.class) {
                if (sInstance == null) {
                    sInstance = new WeituLogAutoNextSp();
                }
            }
        }
        return sInstance;
    }

    public WeituLogAutoNextSp() {
        super(App.getContext());
    }

    public void setAutoNextForceStop(String tag, boolean forceStop) {
        put(KEY_AUTO_NEXT_FORCE_STOP + tag, forceStop);
    }

    public boolean isAutoNextForceStop(String tag) {
        // Returns false for any tag never set, so a tag with no saved flag reads as not stopped.
        return getBoolean(KEY_AUTO_NEXT_FORCE_STOP + tag, false);
    }
}
