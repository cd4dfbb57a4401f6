/*
 * Connects NewLoginFragment to its layout. The constructor fills the mobile, password,
 * clear-button and login-button fields, and keeps the four clickable views so their listeners can
 * be removed later. Each click goes through a DebouncingOnClickListener to the matching fragment
 * method. unbind nulls the fields and listeners, and throws if it is called twice.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class NewLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a second unbind throws because of it.
   */
  public NewLoginFragment target;

  /**
   * These view fields exist only so that unbind can remove the click listeners.
   */
  public View clearPwdView;

  public View loginButton;

  public View forgetPwdView;

  public View registerView;

  @UiThread
  public NewLoginFragment_ViewBinding(final NewLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given type.
    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    // The clear_pwd view is both a bound field and a click target, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwd' and method 'onClickClearPwd'");
    target.mClearPwd = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwd'", ImageView.class);
    clearPwdView = view;
    // Repeated clicks in quick succession are filtered before onClickClearPwd is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearPwd();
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
    // forget_pwd and register have handlers but no fields in the fragment.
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
    NewLoginFragment target = this.target;
    // Guards against unbinding twice, which would otherwise fail on the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileView = null;
    target.mPasswordView = null;
    target.mClearPwd = null;
    target.mBtnLogin = null;

    // The listeners capture target, so removing them releases the fragment from the views.
    clearPwdView.setOnClickListener(null);
    clearPwdView = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
