/*
 * Keeps the user's game and display toggles under fixed keys. Each getter reads its key with its
 * own default, and each matching setter writes it back, all through the storage methods inherited
 * from BaseSp. One shared instance is reached through getInstance.
 */
package com.bramelix.yingsi.core.sp;

import com.bramelix.yingsi.App;

import unnamed.BaseSp;

/**
 * 设置相关的sp缓存
 */
public class SettingsSp extends BaseSp {

    public static final String KEY_MUSIC_GAME_BG = "music_game_bg";

    public static final String KEY_MUSIC_GAME_BTN = "music_game_btn";

    public static final String KEY_GAME_VIBRATE_BTN = "game_vibrate_btn";

    public static final String KEY_LIGHT_MUTE = "light_mute";

    public static final String KEY_HAS_POPUP_LIGHT_MUTE_DIALOG = "has_popup_light_mute_dialog";

    public static SettingsSp sInstance;

    public SettingsSp() {
        super(App.getContext());
    }

    /**
     * Creates the shared instance on first call. The second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static SettingsSp getInstance() {
        if (sInstance == null) {
            synchronized (SettingsSp.class) {
                if (sInstance == null) {
                    sInstance = new SettingsSp();
                }
            }
        }
        return sInstance;
    }


    /**
     * The two sound toggles and vibration default to true, so they read as on until a setter has
     * stored false.
     */
    public boolean isGameBackgroundMusic() {
        return getBoolean(KEY_MUSIC_GAME_BG, true);
    }

    public void setGameBackgroundMusic(boolean isChecked) {
        put(KEY_MUSIC_GAME_BG, isChecked);
    }

    public boolean isGameButtonMusic() {
        return getBoolean(KEY_MUSIC_GAME_BTN, true);
    }

    public void setGameButtonMusic(boolean isChecked) {
        put(KEY_MUSIC_GAME_BTN, isChecked);
    }

    public boolean isGameVibrateEnable() {
        return getBoolean(KEY_GAME_VIBRATE_BTN, true);
    }

    public void setGameVibrateEnable(boolean isChecked) {
        put(KEY_GAME_VIBRATE_BTN, isChecked);
    }

    /**
     * Unlike the sound and vibration toggles, light mute defaults to false, as does the
     * dialog-shown flag below.
     */
    public boolean isLightMuteEnable() {
        return getBoolean(KEY_LIGHT_MUTE, false);
    }

    public void setLightMuteEnable(boolean isChecked) {
        put(KEY_LIGHT_MUTE, isChecked);
    }

    /**
     * 是否已经展示暗光模式开启对话框
     *
     * @return
     */
    public boolean hasPopupLightMuteDialog() {
        return getBoolean(KEY_HAS_POPUP_LIGHT_MUTE_DIALOG, false);
    }

    public void setHasPopupLightMuteDialog(boolean has) {
        put(KEY_HAS_POPUP_LIGHT_MUTE_DIALOG, has);
    }
}
