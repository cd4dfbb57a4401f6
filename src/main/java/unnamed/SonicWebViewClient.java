/*
 * Forwards the Sonic SDK's load requests to an Android WebView; setWebView must be called before
 * any load, since every method uses webView.
 */
package unnamed;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

public class SonicWebViewClient extends SonicSessionClient {
    public WebView webView;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers) {
        // The headers are not applied; the load takes the same path as loadDataWithBaseUrl.
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        // extraData is ignored; only the URL reaches the WebView.
        webView.loadUrl(url);
    }
}
