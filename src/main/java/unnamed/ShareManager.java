/*
 * Routes share requests to platform apps and reports outcomes through ShareListener. share() only
 * logs and answers with a not-installed message chosen by the target name's prefix. sendReq()
 * passes a request to the WeChat SDK; on failure it hands the error to the static pendingListener
 * and clears that field.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.liulishuo.share.content.ShareContent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.weitu666.weitu.R;

/**
 * Hands share content to a platform app by the target names of ShareHelper.getPlatformName
 * (WEIXIN_FRIEND, WEIXIN_FRIEND_ZONE, QQ_FRIEND, QQ_ZONE, WEIBO_TIME_LINE). This build carries no
 * QQ, WeChat or Weibo share SDK, so every target answers through the listener that its app is not
 * installed.
 */
public class ShareManager {

    /**
     * Listener of a share sent straight through the WeChat SDK; the result comes back later in
     * WXEntryActivity, which hands it on and clears this field.
     */
    public static ShareListener pendingListener;

    public static void share(Activity activity, String target, ShareContent content, ShareListener listener) {
        Logger.log("share to " + target + ": " + content);
        if (listener != null) {
            // With no listener, the call has no effect beyond the log line.
            listener.onError(AppUtils.getAppContext().getString(notInstalledMessage(target)));
        }
    }

    /**
     * Sends a request through the WeChat SDK when the WeChat app is there; otherwise the pending
     * listener is told that WeChat is not installed.
     */
    public static void sendReq(IWXAPI api, BaseReq req) {
        if (api.isWXAppInstalled() && api.sendReq(req)) {
            return;
        }
        // The field is read and cleared before the call, so this failure reaches the listener once
        // and leaves no listener for a later result.
        ShareListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            listener.onError(AppUtils.getAppContext().getString(R.string.share_not_installed_wechat));
        }
    }

    /**
     * Maps a target to a string resource by its prefix: WEIXIN_FRIEND_ZONE gives the WeChat text,
     * QQ_ZONE the QQ text and WEIBO_TIME_LINE the Weibo text. Null, empty or unknown names give
     * the generic failure text.
     */
    public static int notInstalledMessage(String target) {
        if (TextUtils.isEmpty(target)) {
            return R.string.share_failed;
        } else if (target.startsWith("WEIXIN")) {
            return R.string.share_not_installed_wechat;
        } else if (target.startsWith("QQ")) {
            return R.string.share_not_installed_qq;
        } else if (target.startsWith("WEIBO")) {
            return R.string.share_not_installed_weibo;
        }
        return R.string.share_failed;
    }

    /**
     * Outcome of one share. Callers override the spelling they use: the success names call
     * onSuccess -> onComplete, the failure names onError -> onFailure -> onFail.
     */
    public abstract static class ShareListener {

        /**
         * Each default forwards to the next name, so overriding any one link in a chain still
         * receives the call.
         */
        public void onSuccess() {
            onComplete();
        }

        public void onComplete() {
        }

        public void onCancel() {
        }

        public void onError(String message) {
            onFailure(message);
        }

        public void onFailure(String message) {
            onFail(message);
        }

        public void onFail(String message) {
        }
    }
}
