/*
 * Gives the screens one place to read balances: every getter reads the assets object from LoginSp
 * again, so a refresh stored there shows on the next call. The many names fall into gem-based ones
 * (balance, gems, ore) and voucher-based ones (gold, red packet), plus helpers for rates and fees
 * taken from the config.
 */
package unnamed;

import android.app.Activity;

import com.bramelix.yingsi.core.bo.PlatformEntity;
import com.bramelix.yingsi.core.bo.task.TaskAssetsBo;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.SystemConfigSp;

import java.math.BigDecimal;

/**
 * The signed-in user's balances, read from the assets the server last sent (TaskApi.refreshAssets
 * stores them in LoginSp; all 0 before that). The account holds two counters: gems (also called
 * the balance, and ore on the task screens; one gem is worth one fen) and vouchers (gold, also the
 * red packet cash, in fen). Rates come from the server config in SystemConfigSp.
 */
public class AssetBalance {

    private static TaskAssetsBo assets() {
        return LoginSp.getInstance().getAssets();
    }

    public static boolean isLoggedIn() {
        return LoginHelper.isLoggedInNow();
    }

    public static int getBalance() {
        // The cast keeps only the low 32 bits, so a gem count above 2147483647 would come out
        // negative; the long getters avoid this.
        return (int) assets().getGem();
    }

    public static long getGem() {
        return assets().getGem();
    }

    public static long getGems() {
        return getGem();
    }

    public static long getGemBalance() {
        return getGem();
    }

    public static long getAvailableGems() {
        return getGem();
    }

    public static long getCurrentGold() {
        return assets().getVoucher();
    }

    public static long getGoldBalance() {
        return getCurrentGold();
    }

    public static long getTotalGold() {
        // Reads getVoucherAll, a separate counter from the current voucher balance.
        return assets().getVoucherAll();
    }

    public static int getOre() {
        return getBalance();
    }

    public static int getTotalOre() {
        return getOre();
    }

    /**
     * Worth of the ore in fen.
     */
    public static int getOreRmb() {
        return getOre();
    }

    public static int getRedpacketBalance() {
        return (int) getCurrentGold();
    }

    public static int getRedpacketAmount() {
        return getRedpacketBalance();
    }

    /**
     * Ore worth plus red packet cash, in fen.
     */
    public static int getTotalAssets() {
        // Both parts are already int. Example: 300 gems and 150 fen of vouchers give 450 fen.
        return getOreRmb() + getRedpacketAmount();
    }

    /**
     * The withdrawal fee (a fraction in the config) per mille.
     */
    public static int getOrePercent() {
        // Example: a rate of 0.05 gives 50.0 after multiplying, which rounds to 50; rounding
        // absorbs the float error in the product.
        return Math.round(SystemConfigSp.getInstance().getOreRate() * 1000);
    }

    public static String getOreRate() {
        // Float.toString gives the short decimal (0.1 stays "0.1") instead of the float's binary
        // expansion. stripTrailingZeros with toPlainString turns 10.0 into "10" rather than
        // "1E+1".
        String price = new BigDecimal(Float.toString(SystemConfigSp.getInstance().getOrePrice())).stripTrailingZeros().toPlainString();
        return "1矿石≈" + price + "元";
    }

    public static String getOreUrl() {
        return SystemConfigSp.getInstance().getOreRateUrl();
    }

    /**
     * WeChat authorization for cash-out binding; WeChat is not installed here, so the callback's
     * failure side is told so.
     */
    public static void authorizeWechat(Activity activity, ResultCallback2<PlatformEntity> callback) {
        // The activity and the callback go to PlatformLoginHelper, and the result comes back only
        // through the callback.
        new PlatformLoginHelper(activity, callback).loginByWechat();
    }

    public static void authorize(Activity activity, ResultCallback2<PlatformEntity> callback) {
        // Same call under another name.
        authorizeWechat(activity, callback);
    }
}
