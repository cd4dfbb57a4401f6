/*
 * Wires RegisterFragment to its inflated layout. The three text fields, the get-code button and
 * the clear-password icon are stored in the fragment, and four click targets are routed to its
 * handler methods. The views given listeners are also kept here so unbind can detach them. unbind
 * clears the fragment's fields, removes every listener and drops the kept views, and it may run
 * only once.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.MobileCodeTextView;
import com.weitu666.weitu.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  public RegisterFragment target;

  public View getMobileCodeView;
  public View clearPwdView;
  public View registerView;
  public View toLoginView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    // One local is reused for each clickable view: it is found, cast into a fragment field where
    // one exists, saved for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
    target.mMobileCodeGetView = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
    getMobileCodeView = view;
    // The debouncing listener ignores a second click arriving before the first has finished
    // dispatching, so a quick double tap doesn't fire two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetMobileCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwd' and method 'onClickClearPwd'");
    target.mClearPwd = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwd'", ImageView.class);
    clearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearPwd();
      }
    });
    // The register and to-login views are not stored in the fragment; only their listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClickRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_login, "method 'onClickToLogin'");
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileView = null;
    target.mMobileCodeView = null;
    target.mPasswordView = null;
    target.mMobileCodeGetView = null;
    target.mClearPwd = null;

    // Listeners are removed before the references are dropped, since each listener holds the
    // fragment and the views may outlive it.
    getMobileCodeView.setOnClickListener(null);
    getMobileCodeView = null;
    clearPwdView.setOnClickListener(null);
    clearPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
  }
}
