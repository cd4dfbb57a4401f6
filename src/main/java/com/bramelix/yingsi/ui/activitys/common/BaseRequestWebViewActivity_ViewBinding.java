/*
 * Binds the web view from the inflated layout into BaseRequestWebViewActivity's mWebView and
 * clears it in unbind; a second unbind throws because the target is already null.
 */
package com.bramelix.yingsi.ui.activitys.common;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class BaseRequestWebViewActivity_ViewBinding implements Unbinder {
  public BaseRequestWebViewActivity target;

  @UiThread
  public BaseRequestWebViewActivity_ViewBinding(BaseRequestWebViewActivity target, View source) {
    this.target = target;

    // This lookup fails if the layout lacks this id or the view isn't a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRequestWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
