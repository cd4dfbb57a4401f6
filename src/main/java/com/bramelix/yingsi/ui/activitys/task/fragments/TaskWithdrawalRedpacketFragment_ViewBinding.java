/*
 * Connects TaskWithdrawalRedpacketFragment to its inflated layout. The constructor looks up each
 * required view and stores those the fragment declares as fields. It gives every clickable view a
 * debouncing listener that forwards to the fragment's onClick. The clickable views are also kept
 * in this object's own fields, so unbind can detach their listeners even for the two that have no
 * field in the fragment. unbind reverses all of this and may run only once.
 */
package com.bramelix.yingsi.ui.activitys.task.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.MoneyEditText;
import com.weitu666.weitu.R;

public class TaskWithdrawalRedpacketFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the binding as spent.
   */
  public TaskWithdrawalRedpacketFragment target;

  public View wechatBindLayout;

  public View btnWithdrawal;

  public View redpacketInfoLayout;

  public View applyAllView;

  @UiThread
  public TaskWithdrawalRedpacketFragment_ViewBinding(final TaskWithdrawalRedpacketFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.wechat_bind_layout, "field 'mWechatBindLayout' and method 'onClick'");
    target.mWechatBindLayout = view;
    wechatBindLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWechatBindStatus = Utils.findRequiredViewAsType(source, R.id.wechat_bind_status, "field 'mWechatBindStatus'", TextView.class);
    target.mMoneyEditText = Utils.findRequiredViewAsType(source, R.id.money_edt, "field 'mMoneyEditText'", MoneyEditText.class);
    target.mMoneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'mMoneyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdrawal, "field 'mBtnWithdrawal' and method 'onClick'");
    // Looked up as a plain View first so the listener can be attached, then cast to TextView for
    // the fragment field.
    target.mBtnWithdrawal = Utils.castView(view, R.id.btn_withdrawal, "field 'mBtnWithdrawal'", TextView.class);
    btnWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only to the click method are kept here and not in the fragment.
    view = Utils.findRequiredView(source, R.id.redpacket_info_layout, "method 'onClick'");
    redpacketInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_all, "method 'onClick'");
    applyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskWithdrawalRedpacketFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWechatBindLayout = null;
    target.mWechatBindStatus = null;
    target.mMoneyEditText = null;
    target.mMoneyText = null;
    target.mBtnWithdrawal = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through their anonymous listeners.
    wechatBindLayout.setOnClickListener(null);
    wechatBindLayout = null;
    btnWithdrawal.setOnClickListener(null);
    btnWithdrawal = null;
    redpacketInfoLayout.setOnClickListener(null);
    redpacketInfoLayout = null;
    applyAllView.setOnClickListener(null);
    applyAllView = null;
  }
}
