/*
 * Keeps per-login account values in a preference store shared through getInstance. The flags and
 * the token have paired getters and setters. The assets and the cash binding are copied field by
 * field from business objects into separate keys, and the assets are rebuilt into a new object on
 * every read.
 */
package com.bramelix.yingsi.core.sp;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.task.CashBindBo;
import com.bramelix.yingsi.core.bo.task.TaskAssetsBo;

import unnamed.BaseSp;

/**
 * Login state of the current user: the login flag, the token the server hands out, the account
 * assets and the cash-out binding, and per-login flags. LoginHelper.logout() clears it.
 */
public class LoginSp extends BaseSp {

    /**
     * Keys of the stored values; gem, voucher and voucherAll together make up one TaskAssetsBo.
     */
    public static final String KEY_LOGIN = "isLogin";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_GEM = "gem";
    public static final String KEY_VOUCHER = "voucher";
    public static final String KEY_VOUCHER_ALL = "voucherAll";
    public static final String KEY_CASH_BIND = "cashBind";
    public static final String KEY_CASH_NICKNAME = "cashNickname";
    public static final String KEY_GIFT_RECV = "giftRecv";
    public static final String KEY_LOAD_SESSION_LIST = "loadSessionList";

    public static LoginSp sInstance;

    public LoginSp() {
        super(App.getContext());
    }

    /**
     * Lazily built single instance, the same pattern as the other stores.
     */
    public static LoginSp getInstance() {
        if (sInstance == null) {
            synchronized (LoginSp.class) {
                if (sInstance == null) {
                    sInstance = new LoginSp();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only the flag; a user counts as logged in when it is set and a token is stored
     * (LoginHelper.isLoggedIn).
     */
    public boolean isLogin() {
        return getBoolean(KEY_LOGIN, false);
    }

    public void setLogin(boolean login) {
        put(KEY_LOGIN, login);
    }

    public String getToken() {
        // Empty when no token is stored.
        return getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    /**
     * Stores the gem and voucher counts of the account; null stores nothing.
     */
    public void saveAssets(TaskAssetsBo assets) {
        // Returning early leaves the previously stored counts in place rather than zeroing them.
        if (assets == null) {
            return;
        }
        put(KEY_GEM, assets.getGem());
        put(KEY_VOUCHER, assets.getVoucher());
        put(KEY_VOUCHER_ALL, assets.getVoucherAll());
    }

    /**
     * The assets stored by saveAssets and setGem; all 0 before the first save.
     */
    public TaskAssetsBo getAssets() {
        // Builds a fresh object on each call; changing it does not touch the store until it is
        // passed to saveAssets.
        TaskAssetsBo assets = new TaskAssetsBo();
        assets.setGem(getLong(KEY_GEM, 0));
        assets.setVoucher(getLong(KEY_VOUCHER, 0));
        assets.setVoucherAll(getLong(KEY_VOUCHER_ALL, 0));
        return assets;
    }

    /**
     * Updates only the gem count; the two voucher keys keep their last saved values.
     */
    public void setGem(long gem) {
        put(KEY_GEM, gem);
    }

    /**
     * Stores whether a WeChat account is bound for cash-out (isBind 1) and its nickname; null
     * stores nothing.
     */
    public void saveCashBind(CashBindBo bind) {
        // As in saveAssets, null leaves the old binding flag and nickname untouched.
        if (bind == null) {
            return;
        }
        // Only isBind 1 counts as bound; any other value, such as 0 or 2, stores false.
        put(KEY_CASH_BIND, bind.getIsBind() == 1);
        // A null name is stored as empty, so getCashNickname returns empty rather than null after
        // a save.
        put(KEY_CASH_NICKNAME, bind.getName() == null ? "" : bind.getName());
    }

    public boolean isCashBind() {
        return getBoolean(KEY_CASH_BIND, false);
    }

    public String getCashNickname() {
        return getString(KEY_CASH_NICKNAME, "");
    }

    /**
     * Whether the user accepts gifts; on until the user's setting says otherwise.
     */
    public boolean isGiftRecv() {
        return getBoolean(KEY_GIFT_RECV, true);
    }

    public void setGiftRecv(boolean giftRecv) {
        put(KEY_GIFT_RECV, giftRecv);
    }

    /**
     * Whether the letter sessions were fetched from the server since this login.
     */
    public boolean isLoadSessionList() {
        // False until setLoadSessionList(true) is called.
        return getBoolean(KEY_LOAD_SESSION_LIST, false);
    }

    public void setLoadSessionList(boolean loaded) {
        put(KEY_LOAD_SESSION_LIST, loaded);
    }
}
