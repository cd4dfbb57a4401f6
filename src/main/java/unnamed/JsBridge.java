/*
 * Receives JSON messages from page script through the postMessage JavaScript interface and answers
 * by loading javascript: URLs into the WebView. postMessage reads the function name and dispatches
 * to the share, header or right-button handler. Callback names from messages are kept in
 * callbackName and rightButtonCallback, and are later invoked by onShareSuccess and
 * onClickRightButton. Every script call is posted to a main-looper Handler, because JavaScript
 * interface methods run off the UI thread while WebView must be used on it.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.google.gson.Gson;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    public static final String KEY_CALLBACK = "callback";
    public static final String KEY_FUNCTION = "function";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_SHARE_INFO = "shareInfo";

    public Activity activity;
    public WebView webView;
    public String callbackName;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public RightButtonTitleListener operateActivityView;
    public String rightButtonCallback;


    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void postMessage(String body) {
        Logger.info("body : " + body);

        try {
            JSONObject json = new JSONObject(body);
            String function = json.optString(KEY_FUNCTION);
            Logger.info("function " + function);
            // A missing function key gives an empty string from optString, which falls to the
            // default branch and is ignored. Any parse or handler exception is caught below and
            // only logged, so page script never sees a failure.
            switch (function) {
                case "share":
                    handleShare(json);
                    break;
                case "getApiHeader":
                    getApiHeader(json);
                    break;
                case "setRightButton":
                    setRightButton(json);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.warn("e = " + e);
        }

    }

    public void setRightButton(JSONObject json) {
        if (json == null) return;

        // The callback name is stored before the params are read; onClickRightButton later invokes
        // it with no arguments.
        rightButtonCallback = json.optString(KEY_CALLBACK);
        JSONObject jsonObject = json.optJSONObject(KEY_PARAMS);
        String title = jsonObject.optString("title");
        Logger.debug("title = " + title);
        // Without a registered RightButtonTitleListener the title is only logged, though the
        // callback is still stored.
        if (operateActivityView != null) {
            operateActivityView.setTitle2(title);
        }
    }


    public void callJs(String method, String json) {
        Logger.info("callJs: %s(%s)", method, json);

        this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The JSON text is spliced in as the call's argument: method cb with json
                    // {"a":"1"} gives javascript:cb({"a":"1"}).
                    webView.loadUrl("javascript:" + method + "(" + json + ")");
                }
            });
    }

    public final void callJsFunction(String function) {
        Logger.info("callJsMethod " + function);

        // A null or empty name is skipped, so a right-button click before the page has set a
        // callback does nothing.
        if (TextUtils.isEmpty(function)) return;

        this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + function + "()");
                }
            });
    }

    public final void getApiHeader(JSONObject json) throws JSONException {
        // getString throws JSONException when the callback key is absent, unlike the optString
        // lookups elsewhere; postMessage catches it.
        String callback = json.getString(KEY_CALLBACK);

        if (!TextUtils.isEmpty(callback)) {
            TreeMap<String, String> header = ApiHeaders.getHeaders();
            // The header map is serialized to a JSON object string and passed as the callback's
            // single argument. Because it is a TreeMap, its keys come out in sorted order.
            String headers = new Gson().toJson(header);
            this.callJs(callback, headers);
        }
    }

    public final void handleShare(JSONObject json) {
        if (json == null)return;

        // Kept so onShareSuccess can report back to this callback. A later share request
        // overwrites it.
        this.callbackName = json.optString(KEY_CALLBACK);
        JSONObject params = json.optJSONObject(KEY_PARAMS);
        String platform = params.optString(KEY_PLATFORM);
        String contentType = params.optString(KEY_CONTENT_TYPE);
        Logger.info("share contentType: %s", contentType);

        JSONObject shareInfo = params.optJSONObject(KEY_SHARE_INFO);
        String title = shareInfo.optString("title");
        String text = shareInfo.optString("text");
        String shareUrl = shareInfo.optString("url");
        String sharePic = shareInfo.optString("image");
        shareInfo.optString("inviteCode");
        Logger.warn("platform = " + platform + ", title = " + title);
        ShareInfoEntity shareInfoEntity = new ShareInfoEntity();
        shareInfoEntity.setTitle(title);
        shareInfoEntity.setText(text);
        shareInfoEntity.setUrl(shareUrl);
        shareInfoEntity.setImage(sharePic);
        shareInfoEntity.setContentType(contentType);
        share(platform, shareInfoEntity);
    }

    public final void share(String shareTo, final ShareInfoEntity shareInfo) {
        SharePlatform sharePlatform = null;
        // Only these five exact, case-sensitive strings map to a SharePlatform. Any other value
        // leaves it null, and the request is dropped without a reply to the page.
        switch (shareTo) {
            case "wechat":
                sharePlatform = SharePlatform.WECHAT;
                break;
            case "qq":
                sharePlatform = SharePlatform.QQ;
                break;
            case "weChatCircle":
                sharePlatform = SharePlatform.WECHAT_CIRCLE;
                break;
            case "qZone":
                sharePlatform = SharePlatform.QZONE;
                break;
            case "weiBo":
                sharePlatform = SharePlatform.WEIBO;
                break;
        }

        if (sharePlatform != null) {
            ShareHelper.shareWithPlatform(activity, sharePlatform, shareInfo);
        }
    }

    public RightButtonTitleListener getOperateActivityView() {
        return operateActivityView;
    }

    public interface RightButtonTitleListener {
        void setTitle2(String title);
    }

    public void onClickRightButton() {
        callJsFunction(rightButtonCallback);
    }

    public void setmOperateActivityView(RightButtonTitleListener operateActivityView) {
        this.operateActivityView = operateActivityView;
    }

    public void onShareSuccess() {
        Logger.info("onShareSuccess: " + this.callbackName);

        mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The page callback receives the literal true as its one argument.
                    webView.loadUrl("javascript:" + callbackName + "(true)");
                }
            });
    }
}
