/*
 * Binds the withdrawal fragment's views and its click handling. The constructor looks up each
 * required view by id and assigns the fields the fragment uses. It sets a ButterKnife
 * DebouncingOnClickListener, which drops rapid repeat clicks, on five clickable views, each
 * forwarding to the fragment's onClick. This binder keeps its own references to those five views
 * so unbind can remove their listeners. Two of them, integral_info_layout and apply_all, have no
 * field on the fragment at all. unbind nulls the fragment's fields, then detaches and drops each
 * listener, and throws if called again.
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

public class TaskWithdrawalIntegralFragment_ViewBinding implements Unbinder {
  public TaskWithdrawalIntegralFragment target;

  public View viewWechatBindLayout;

  public View viewOrePercent;

  public View viewBtnWithdrawal;

  public View viewIntegralInfoLayout;

  public View viewApplyAll;

  @UiThread
  public TaskWithdrawalIntegralFragment_ViewBinding(final TaskWithdrawalIntegralFragment target,
      View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.wechat_bind_layout, "field 'mWechatBindLayout' and method 'onClick'");
    target.mWechatBindLayout = view;
    viewWechatBindLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mWechatBindStatus = Utils.findRequiredViewAsType(source, R.id.wechat_bind_status, "field 'mWechatBindStatus'", TextView.class);
    target.mMoneyEditText = Utils.findRequiredViewAsType(source, R.id.money_edt, "field 'mMoneyEditText'", MoneyEditText.class);
    target.mMoneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'mMoneyText'", TextView.class);
    target.ore_rate = Utils.findRequiredViewAsType(source, R.id.ore_rate, "field 'ore_rate'", TextView.class);
    // Found as a plain View first so the same reference can take the listener, then cast to
    // TextView for the field; the cast fails if the layout uses another type.
    view = Utils.findRequiredView(source, R.id.ore_percent, "field 'ore_percent' and method 'onClick'");
    target.ore_percent = Utils.castView(view, R.id.ore_percent, "field 'ore_percent'", TextView.class);
    viewOrePercent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdrawal, "field 'mBtnWithdrawal' and method 'onClick'");
    target.mBtnWithdrawal = Utils.castView(view, R.id.btn_withdrawal, "field 'mBtnWithdrawal'", TextView.class);
    viewBtnWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method, since no fragment field holds this view.
    view = Utils.findRequiredView(source, R.id.integral_info_layout, "method 'onClick'");
    viewIntegralInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_all, "method 'onClick'");
    viewApplyAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskWithdrawalIntegralFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeat call throws before it reaches the view references
    // below, which are already null.
    this.target = null;

    target.mWechatBindLayout = null;
    target.mWechatBindStatus = null;
    target.mMoneyEditText = null;
    target.mMoneyText = null;
    target.ore_rate = null;
    target.ore_percent = null;
    target.mBtnWithdrawal = null;

    // The listeners capture the fragment parameter directly, not this.target, so they must be
    // removed to stop clicks reaching the fragment after unbind.
    viewWechatBindLayout.setOnClickListener(null);
    viewWechatBindLayout = null;
    viewOrePercent.setOnClickListener(null);
    viewOrePercent = null;
    viewBtnWithdrawal.setOnClickListener(null);
    viewBtnWithdrawal = null;
    viewIntegralInfoLayout.setOnClickListener(null);
    viewIntegralInfoLayout = null;
    viewApplyAll.setOnClickListener(null);
    viewApplyAll = null;
  }
}
