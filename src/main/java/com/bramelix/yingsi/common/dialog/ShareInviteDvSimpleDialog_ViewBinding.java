/*
 * Connects ShareInviteDvSimpleDialog to its layout for ButterKnife.bind. The constructor looks up
 * each view by id under source, stores typed references in the dialog's fields, and routes clicks
 * on the four buttons to onViewClicked. unbind reverses this once, nulling the dialog's fields and
 * removing the listeners through the views held in this object's own fields.
 */
package com.bramelix.yingsi.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class ShareInviteDvSimpleDialog_ViewBinding implements Unbinder {
  public ShareInviteDvSimpleDialog target;

  /**
   * Kept here so unbind can remove their listeners; cancelBtn has no field on the dialog, so
   * cancelBtnView is its only reference.
   */
  public View againLoadBtnView;
  public View shareWechatView;
  public View shareQQView;
  public View cancelBtnView;

  @UiThread
  public ShareInviteDvSimpleDialog_ViewBinding(ShareInviteDvSimpleDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.againLoadBtn, "field 'againLoadBtn' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView.
    target.againLoadBtn = Utils.castView(view, R.id.againLoadBtn, "field 'againLoadBtn'", TextView.class);
    againLoadBtnView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.shareRootLayout = Utils.findRequiredViewAsType(source, R.id.shareRootLayout, "field 'shareRootLayout'", RelativeLayout.class);
    target.shareTypeLayout = Utils.findRequiredViewAsType(source, R.id.shareTypeLayout, "field 'shareTypeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shareWechatView, "field 'shareWechatView' and method 'onViewClicked'");
    target.shareWechatView = Utils.castView(view, R.id.shareWechatView, "field 'shareWechatView'", TextView.class);
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareQQView, "field 'shareQQView' and method 'onViewClicked'");
    target.shareQQView = Utils.castView(view, R.id.shareQQView, "field 'shareQQView'", TextView.class);
    shareQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onViewClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareInviteDvSimpleDialog target = this.target;
    // Clearing target first makes a second call fail here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.againLoadBtn = null;
    target.shareRootLayout = null;
    target.shareTypeLayout = null;
    target.shareWechatView = null;
    target.shareQQView = null;

    // Listeners are removed through the views kept here, since the dialog's fields were just
    // nulled.
    againLoadBtnView.setOnClickListener(null);
    againLoadBtnView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareQQView.setOnClickListener(null);
    shareQQView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
