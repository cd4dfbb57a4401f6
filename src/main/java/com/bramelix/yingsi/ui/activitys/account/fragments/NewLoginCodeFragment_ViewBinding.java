/*
 * Connects NewLoginCodeFragment to its layout and disconnects it again. The constructor looks up
 * each id in source, fills the fragment's view fields, and keeps the clickable views in its own
 * fields. It attaches DebouncingOnClickListener wrappers that call the fragment's click methods.
 * unbind clears the fragment's fields and removes those listeners, and may run only once.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.MobileCodeTextView;
import com.weitu666.weitu.R;

public class NewLoginCodeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is what makes a second unbind throw.
   */
  public NewLoginCodeFragment target;

  /**
   * The four view fields hold the clickable views only so that unbind can remove their listeners.
   */
  public View mobileCodeButton;

  public View loginButton;

  public View forgetPwdView;

  public View registerView;

  @UiThread
  public NewLoginCodeFragment_ViewBinding(final NewLoginCodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the message
    // names the field.
    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    // A single lookup serves both the field and the click handler; castView then checks the view's
    // type.
    view = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
    target.mMobileCodeGetView = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
    mobileCodeButton = view;
    // The debouncing wrapper filters out clicks that arrive in quick succession before passing one
    // on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetMobileCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClickMobileLogin'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMobileLogin();
      }
    });
    // forget_pwd and register have click handlers in the fragment but no fields.
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'onClickForgetPwd'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onClickRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoginCodeFragment target = this.target;
    // Guards against a double unbind, which would otherwise dereference the nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later call fails at the guard.
    this.target = null;

    target.mMobileView = null;
    target.mMobileCodeView = null;
    target.mMobileCodeGetView = null;
    target.mBtnLogin = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    mobileCodeButton.setOnClickListener(null);
    mobileCodeButton = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
