/*
 * Connects NewLoginActivity to its layout. It looks up the tab strip and the pager into the
 * activity's fields and binds four clickable views with debounced listeners. The three social
 * login buttons share onClickLogin and pass along the clicked view, whose id selects the platform;
 * the agreement link calls onClickProtocol. unbind clears the two activity fields and all four
 * listeners, and may be called only once.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.BoxSmartTabLayout;
import com.weitu666.weitu.R;

public class NewLoginActivity_ViewBinding implements Unbinder {
  public NewLoginActivity target;

  public View viewLoginQq;

  public View viewLoginWeixin;

  public View viewLoginWeibo;

  public View viewProtocol;

  @UiThread
  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    View view;
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'smartTabLayout'", BoxSmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // These buttons have no activity fields; each view is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'onClickLogin'");
    viewLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onClickLogin switches on its id.
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weixin, "method 'onClickLogin'");
    viewLoginWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weibo, "method 'onClickLogin'");
    viewLoginWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol, "method 'onClickProtocol'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProtocol();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoginActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    viewLoginQq.setOnClickListener(null);
    viewLoginQq = null;
    viewLoginWeixin.setOnClickListener(null);
    viewLoginWeixin = null;
    viewLoginWeibo.setOnClickListener(null);
    viewLoginWeibo = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
  }
}
