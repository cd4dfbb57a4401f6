/*
 * Binds a ForgetPasswordActivity to its layout with ButterKnife. It assigns three input fields,
 * and the get-code and clear-password views serve as both fields and click targets. Clicks on
 * get-code, clear-password and complete are forwarded to the activity's handlers through
 * debouncing listeners. unbind nulls every field and detaches every listener, and it works only
 * once.
 */
package com.bramelix.yingsi.ui.activitys.account;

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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  public ForgetPasswordActivity target;

  public View getMobileCodeView;

  public View clearPwdView;

  public View completeView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    // One lookup serves both the field and the click handler. The description names both, so a
    // missing view reports both uses.
    getMobileCodeView = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
    // castView checks that the found view really is a MobileCodeTextView before it is stored on
    // the activity.
    target.mMobileCodeGetView = Utils.castView(getMobileCodeView, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
    getMobileCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickGetMobileCode();
      }
    });
    clearPwdView = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwd' and method 'onClickClearPwd'");
    target.mClearPwd = Utils.castView(clearPwdView, R.id.clear_pwd, "field 'mClearPwd'", ImageView.class);
    clearPwdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickClearPwd();
      }
    });
    // The complete button has no field on the activity; it is kept here only so unbind can detach
    // its listener.
    completeView = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClickComplete'");
    completeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // The binding is single-use: a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileView = null;
    target.mMobileCodeView = null;
    target.mPasswordView = null;
    target.mMobileCodeGetView = null;
    target.mClearPwd = null;

    // Each listener is cleared before its view reference is dropped, so no button keeps a path
    // back to the destroyed activity.
    getMobileCodeView.setOnClickListener(null);
    getMobileCodeView = null;
    clearPwdView.setOnClickListener(null);
    clearPwdView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
