/*
 * Hosts a WebView that loads the EXTRA_URL page through SonicWebViewClient, with JavaScript and
 * DOM storage on. The chrome client sends page titles to the toolbar and load progress to the
 * progress bar. PageClient decides which links the WebView loads itself and which leave it. The
 * JsBridge registered under JS_INTERFACE calls setTitle2 to place the right toolbar button, and
 * taps on that button go back to the bridge. Back steps through the page history before leaving,
 * and onDestroy unregisters the bridge before destroying the WebView.
 */
package com.bramelix.yingsi.ui.activitys.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.weitu666.weitu.R;

import unnamed.AppNavigator;
import unnamed.JsBridge;
import unnamed.Logger;
import unnamed.SonicWebViewClient;

/**
 * In-app browser for H5 pages. The toolbar shows the page title; the page talks to the app
 * through JsBridge (window.weitu.postMessage(json)): share, the API headers, and a right toolbar
 * button whose taps call back into the page. Links in the app's own scheme are routed to screens.
 */
public class BrowserActivity extends BaseLayoutActivity implements JsBridge.RightButtonTitleListener {

    /**
     * Intent extra key that launch writes and onCreate reads.
     */
    public static final String EXTRA_URL = "url";
    /** Name under which the page finds the bridge. */
    public static final String JS_INTERFACE = "weitu";

    public WebView webView;
    public ProgressBar progressBar;
    public JsBridge jsBridge;
    public SonicWebViewClient sessionClient;
    public String url;

    /**
     * A Context that is not an Activity has no task to join, so the intent gets
     * FLAG_ACTIVITY_NEW_TASK; Android refuses such a start without it. An Activity context starts
     * the browser in its own task.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, String url) {
        launch(context, url);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_browser;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The url may be null or empty. That case is checked only after the WebView and bridge are
        // set up, and it ends the screen before anything loads.
        url = getIntent().getStringExtra(EXTRA_URL);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSavePassword(false);

        jsBridge = new JsBridge(this, webView);
        jsBridge.setmOperateActivityView(this);
        // The bridge is registered before any page loads, so the first page can already reach it
        // under JS_INTERFACE.
        webView.addJavascriptInterface(jsBridge, JS_INTERFACE);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are not shown, and neither are titles starting with http, such as a
                // bare page address. In both cases the toolbar keeps its previous title.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Any progress below 100 shows the bar; for example, 35 shows it at 35% and 100
                // hides it. onPageStarted makes it visible again for the next page.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });

        // The session client is given the WebView and performs the actual load in onCreate; the
        // second loadUrl argument is passed as null.
        sessionClient = new SonicWebViewClient();
        sessionClient.setWebView(webView);
        if (TextUtils.isEmpty(url)) {
            Logger.log("BrowserActivity: no url");
            // Finishing and returning here leaves the WebView with nothing loaded while the
            // activity closes.
            finish();
            return;
        }
        sessionClient.loadUrl(url, null);
    }

    /**
     * The page asked for a right toolbar button: an empty title removes it. Called on the
     * bridge's thread.
     */
    @Override
    public void setTitle2(final String title) {
        // Bridge calls arrive off the UI thread, so toolbar changes are posted to it. With no
        // toolbar the request is dropped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getToolbar() == null) {
                    return;
                }
                // Old right items are removed first, so each call replaces the button instead of
                // adding another, and an empty title leaves none.
                getToolbar().removeAllRightMenuItem();
                if (!TextUtils.isEmpty(title)) {
                    getToolbar().addRightTextMenu(title, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jsBridge.onClickRightButton();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; the screen closes only when there is no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The interface is removed before destroy, so the page cannot reach the bridge while
            // the WebView is torn down.
            webView.removeJavascriptInterface(JS_INTERFACE);
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Web links stay in the page; the app's scheme opens the matching screen; other schemes
     * (tel:, market: ...) go to whatever app handles them.
     */
    public class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String link) {
            // Returning false lets the WebView load the link itself. Empty links and links
            // AppNavigator.isWebUrl accepts take this path.
            if (TextUtils.isEmpty(link) || AppNavigator.isWebUrl(link)) {
                return false;
            }
            // Links that AppNavigator.handleUrl accepts open as app screens via openUri, and true
            // tells the WebView the load is handled.
            if (AppNavigator.handleUrl(BrowserActivity.this, link)) {
                AppNavigator.openUri(BrowserActivity.this, Uri.parse(link));
                return true;
            }
            // Any other scheme goes to an external app. When no app can take it, startActivity
            // throws and the link is only logged. True is returned either way, so the WebView
            // never tries to load the scheme itself.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception e) {
                Logger.log("no app for " + link);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String link, Bitmap favicon) {
            super.onPageStarted(view, link, favicon);
            // Shown at each page start, because onProgressChanged hid it when the previous page
            // reached 100.
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
