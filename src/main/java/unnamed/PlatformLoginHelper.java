/*
 * Platform sign-in entry points. Each one only reports, through the callback's failure side, that
 * the platform's app is not installed. onSuccess is never called.
 */
package unnamed;

import android.app.Activity;

import com.bramelix.yingsi.core.bo.PlatformEntity;
import com.weitu666.weitu.R;

/**
 * Sign-in through QQ, WeChat or Weibo. Their apps are not installed here, so each way reports
 * that to the callback's failure side instead of producing a PlatformEntity.
 */
public class PlatformLoginHelper {

    /**
     * Used only to read the string resources for the message.
     */
    public Activity activity;
    public ResultCallback2<PlatformEntity> callback;

    public PlatformLoginHelper(Activity activity, ResultCallback2<PlatformEntity> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loginByQq() {
        reportNotInstalled(R.string.account_login_qq);
    }

    public void loginByWechat() {
        reportNotInstalled(R.string.account_login_wechat);
    }

    public void loginByWeibo() {
        reportNotInstalled(R.string.account_login_weibo);
    }

    /**
     * The failure is reported at once on the calling thread, with the platform's display name
     * inserted into the message.
     */
    private void reportNotInstalled(int platformNameRes) {
        String name = activity.getString(platformNameRes);
        callback.onFailure(new Exception(activity.getString(R.string.account_platform_not_installed, name)));
    }
}
