/*
 * Wraps one preference store, through BaseSp, for install-wide values and hands out one shared
 * instance through getInstance. Each getter reads one key with a fixed default and each setter
 * overwrites that key, so a value reads as its default until the first write. The device id, the
 * IMEIs and the MAC each have a boolean flag stored under its own key next to the value, false by
 * default.
 */
package com.bramelix.yingsi.core.sp;

import com.bramelix.yingsi.App;

import unnamed.BaseSp;

/**
 * Values that belong to this installation rather than to a user: the API host, device ids, the
 * last login phone and the one-time guides. Logging out does not clear them.
 */
public class InstallSp extends BaseSp {

    /**
     * Production API host. Runs and tests store the address of the local backend instead.
     */
    public static final String DEFAULT_HOST_URL = "https://api.example/";

    /**
     * The place search service's host. Runs and tests store the address of the local backend
     * instead.
     */
    public static final String DEFAULT_POI_HOST_URL = "http://api.map.baidu.com/";

    /**
     * Key strings under which the values are stored; renaming one makes existing installs read the
     * default again, because the old entry is no longer looked up.
     */
    public static final String KEY_HOST_URL = "hostUrl";
    public static final String KEY_POI_HOST_URL = "poiHostUrl";
    public static final String KEY_DEV_ID = "devId";
    public static final String KEY_READ_FROM_LOCAL = "readFromLocal";
    public static final String KEY_IMEI1 = "imei1";
    public static final String KEY_IMEI2 = "imei2";
    public static final String KEY_READ_IMEI = "readImei";
    public static final String KEY_MAC_STR = "macStr";
    public static final String KEY_READ_MAC_STR = "readMacStr";
    public static final String KEY_LOGIN_PHONE = "loginPhone";
    public static final String KEY_HIDE_IMAGE_TIME_LOCATION = "hideImageTimeLocation";
    public static final String KEY_GUIDE_STORY_INDEX_SWITCH = "guideStoryIndexSwitch";
    public static final String KEY_POST_NORMAL_GUIDE = "postNormalGuide";
    public static final String KEY_POST_LOG_DIALOG_TIP_TIMES = "postLogDialogTipTimes";

    public static InstallSp sInstance;

    /**
     * Public, so a caller can build another instance; getInstance returns the one shared object.
     */
    public InstallSp() {
        super(App.getContext());
    }

    /**
     * Builds the instance on the first call and returns the same one afterwards; the second null
     * check inside the lock stops a thread that waited for the lock from replacing an instance
     * another thread just built.
     */
    public static InstallSp getInstance() {
        if (sInstance == null) {
            synchronized (InstallSp.class) {
                if (sInstance == null) {
                    sInstance = new InstallSp();
                }
            }
        }
        return sInstance;
    }

    /**
     * The API host; it ends with "/" and every request path is appended to it.
     */
    public String getHostUrl() {
        // Falls back to DEFAULT_HOST_URL only when nothing is stored under KEY_HOST_URL; a stored
        // value is returned unchanged.
        return getString(KEY_HOST_URL, DEFAULT_HOST_URL);
    }

    /**
     * The format is not checked, so a host without the trailing '/' is stored and later returned
     * exactly as given.
     */
    public void setHostUrl(String hostUrl) {
        put(KEY_HOST_URL, hostUrl);
    }

    /**
     * The place search host; it ends with "/" and the search path is appended to it.
     */
    public String getPoiHostUrl() {
        return getString(KEY_POI_HOST_URL, DEFAULT_POI_HOST_URL);
    }

    public void setPoiHostUrl(String poiHostUrl) {
        put(KEY_POI_HOST_URL, poiHostUrl);
    }

    public String getDevId() {
        // Empty until putDevId stores an id.
        return getString(KEY_DEV_ID, "");
    }

    public void putDevId(String devId) {
        put(KEY_DEV_ID, devId);
    }

    /**
     * Whether the device id has been read back from the files on external storage.
     */
    public boolean isReadFromLocal() {
        // False on a new install; it is stored apart from the id, so putDevId does not set this
        // flag.
        return getBoolean(KEY_READ_FROM_LOCAL, false);
    }

    public void putReadFromLocal(boolean readFromLocal) {
        put(KEY_READ_FROM_LOCAL, readFromLocal);
    }

    public String getImei1() {
        // Empty until setImei1 runs; the two IMEI slots are separate keys.
        return getString(KEY_IMEI1, "");
    }

    public void setImei1(String imei) {
        put(KEY_IMEI1, imei);
    }

    public String getImei2() {
        return getString(KEY_IMEI2, "");
    }

    public void setImei2(String imei) {
        put(KEY_IMEI2, imei);
    }

    public boolean isReadImei() {
        // Tracks whether the IMEIs were read, separately from their values; false by default.
        return getBoolean(KEY_READ_IMEI, false);
    }

    public void setReadImei(boolean readImei) {
        put(KEY_READ_IMEI, readImei);
    }

    public String getMacStr() {
        return getString(KEY_MAC_STR, "");
    }

    public void setMacStr(String macStr) {
        put(KEY_MAC_STR, macStr);
    }

    public boolean isReadMacStr() {
        return getBoolean(KEY_READ_MAC_STR, false);
    }

    public void setReadMacStr(boolean readMacStr) {
        put(KEY_READ_MAC_STR, readMacStr);
    }

    /**
     * The phone of the last login, offered again on the login screens.
     */
    public String getLoginPhone() {
        return getString(KEY_LOGIN_PHONE, "");
    }

    public void setLoginPhone(String phone) {
        put(KEY_LOGIN_PHONE, phone);
    }

    public void setHideImageTimeLocation(boolean hide) {
        put(KEY_HIDE_IMAGE_TIME_LOCATION, hide);
    }

    /**
     * The story-index guide of the jigsaw screen shows until it is dismissed once.
     */
    public boolean isGuideStoryIndexSwitch() {
        // Defaults to true, so the guide shows on a new install; a stored false hides it until
        // true is stored again.
        return getBoolean(KEY_GUIDE_STORY_INDEX_SWITCH, true);
    }

    public void setGuideStoryIndexSwitch(boolean show) {
        put(KEY_GUIDE_STORY_INDEX_SWITCH, show);
    }

    /**
     * The publish guide shows until it is closed once.
     */
    public boolean isPostNormalGuide() {
        // Also defaults to true; a stored false keeps it hidden.
        return getBoolean(KEY_POST_NORMAL_GUIDE, true);
    }

    public void setPostNormalGuide(boolean show) {
        put(KEY_POST_NORMAL_GUIDE, show);
    }

    public int getPostLogDialogTipTimes() {
        // A counter that starts at 0; there is no increment method, so a caller reads it, adds one
        // and calls setPostLogDialogTipTimes, e.g. 2 becomes 3.
        return getInt(KEY_POST_LOG_DIALOG_TIP_TIMES, 0);
    }

    public void setPostLogDialogTipTimes(int times) {
        put(KEY_POST_LOG_DIALOG_TIP_TIMES, times);
    }
}
