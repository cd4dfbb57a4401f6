/*
 * Binds the registration layout's views to the fragment's fields and routes four button clicks to
 * its handler methods. The constructor looks up each required view in the given root, casting it
 * where the fragment keeps a typed field. It also keeps the clickable views in its own fields so
 * that unbind can detach their listeners later. unbind nulls every field it set and may run only
 * once; a second call throws.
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

public class NewRegisterFragment_ViewBinding implements Unbinder {
  public NewRegisterFragment target;

  /**
   * The clickable views are held here, not just on the target, because the register and to-login
   * buttons have no target field and unbind still has to clear their listeners.
   */
  public View viewGetMobileCode;

  public View viewClearPwd;

  public View viewRegister;

  public View viewToLogin;

  @UiThread
  public NewRegisterFragment_ViewBinding(final NewRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    // This view backs both a typed field and a click method, so it is fetched as a plain View
    // first and then cast separately; the listener goes on the same instance.
    view = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
    target.mMobileCodeGetView = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
    viewGetMobileCode = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the previous click
    // has been handled, so the target's handler does not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetMobileCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwd' and method 'onClickClearPwd'");
    target.mClearPwd = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwd'", ImageView.class);
    viewClearPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearPwd();
      }
    });
    target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'mInviteCode'", EditText.class);
    // The register button is bound only for its click method; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClickRegister'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_login, "method 'onClickToLogin'");
    viewToLogin = view;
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
    NewRegisterFragment target = this.target;
    // The target is read into a local and cleared before anything else, so a second unbind fails
    // fast here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileView = null;
    target.mMobileCodeView = null;
    target.mPasswordView = null;
    target.mMobileCodeGetView = null;
    target.mClearPwd = null;
    target.mInviteCode = null;

    // Listeners are removed before the references are dropped, so a detached view cannot call back
    // into a fragment whose fields are gone.
    viewGetMobileCode.setOnClickListener(null);
    viewGetMobileCode = null;
    viewClearPwd.setOnClickListener(null);
    viewClearPwd = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewToLogin.setOnClickListener(null);
    viewToLogin = null;
  }
}
