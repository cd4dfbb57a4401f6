/*
 * Connects MobileUnbindActivity to its layout. The number field, code field and get-code button
 * are looked up by id and stored on the activity. The get-code and bind buttons get debounced
 * listeners that call onClickGetMobileCode and onClickBind. unbind reverses this once: it nulls
 * the activity fields, detaches both listeners and drops its own references.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.MobileCodeTextView;
import com.weitu666.weitu.R;

public class MobileUnbindActivity_ViewBinding implements Unbinder {
  public MobileUnbindActivity target;

  public View viewGetMobileCode;

  public View viewBind;

  @UiThread
  public MobileUnbindActivity_ViewBinding(final MobileUnbindActivity target, View source) {
    this.target = target;

    View view;
    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    // A single lookup serves both the field assignment and the click binding for the get-code
    // button.
    view = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
    target.mMobileCodeGetView = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
    viewGetMobileCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetMobileCode();
      }
    });
    // The bind button is only clicked and never stored on the activity, so viewBind is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onClickBind'");
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileUnbindActivity target = this.target;
    // target doubles as the bound flag. After the first unbind it is null, and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileView = null;
    target.mMobileCodeView = null;
    target.mMobileCodeGetView = null;

    viewGetMobileCode.setOnClickListener(null);
    viewGetMobileCode = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
  }
}
