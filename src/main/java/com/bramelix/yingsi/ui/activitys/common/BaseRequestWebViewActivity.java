/*
 * Base for screens that fetch an HTML text and show it in a WebView. onCreate configures the
 * WebView, makes the error view retry, and starts the first load. Each load switches to the
 * loading state and calls the subclass's fetchContent, whose result must arrive at this activity's
 * ResultCallback2 methods. Success shows the content and renders the text, and failure shows the
 * error state.
 */
package com.bramelix.yingsi.ui.activitys.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.TextEntity;
import com.weitu666.weitu.R;

import unnamed.ResultCallback2;

/**
 * 请求 Html 内容
 */
public abstract class BaseRequestWebViewActivity extends BaseLayoutActivity implements ResultCallback2<TextEntity> {

  @BindView(R.id.web_view)
  public WebView mWebView;

  /**
   * Shared by the first load and the error-view retry, so both reset to the loading state before
   * fetching.
   */
  public final void reloadWebView() {
    showLoadingState();
    fetchContent();
  }

  public static void reloadFrom(BaseRequestWebViewActivity mActivity) {
    mActivity.reloadWebView();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setWebViewConfig();
    setErrorClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reloadFrom(BaseRequestWebViewActivity.this);
      }
    });
    reloadWebView();
  }

  public final void setWebViewConfig() {
    WebSettings settings = mWebView.getSettings();
    settings.setSavePassword(false);
    settings.setDefaultTextEncodingName("UTF-8");
    settings.setJavaScriptEnabled(true);
    settings.setAllowContentAccess(true);
    settings.setAppCacheEnabled(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setBuiltInZoomControls(false);
    settings.setSupportZoom(false);
  }

  @Override
  public int getContentLayoutRes() {
    return R.layout.activity_web_view_common;
  }

  public abstract void fetchContent();

  /**
   * 请求 html 内容成功
   */
  @Override
  public void onSuccess(int resultCode, String message, TextEntity content) {
    showContent();
    loadHtml(content.getText());
  }

  @Override
  public void onError(Throwable e) {
    showErrorState();
  }

  public void loadHtml(String html) {
    // With a null base URL and null history URL, the text loads as a standalone page in UTF-8.
    mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
  }

}
