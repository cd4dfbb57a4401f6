/*
 * Connects GoldWithdrawalFragment's fields to its layout. It assigns each view field and routes
 * clicks on the bind row, the withdraw button and the apply-all view to the fragment's onClick.
 * The three clickable views are kept in fields so unbind can detach their listeners after nulling
 * the fragment's references. unbind may run only once.
 */
package com.bramelix.yingsi.ui.activitys.wallet.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.MoneyEditText;
import com.weitu666.weitu.R;

public class GoldWithdrawalFragment_ViewBinding implements Unbinder {
  public GoldWithdrawalFragment target;

  /**
   * These fields are the clickable views whose listeners unbind removes later.
   */
  public View view2131297808;

  public View view2131296468;

  public View view2131296351;

  @UiThread
  public GoldWithdrawalFragment_ViewBinding(final GoldWithdrawalFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wechat_bind_layout, "field 'mWechatBindLayout' and method 'onClick'");
    target.mWechatBindLayout = view;
    view2131297808 = view;
    // DebouncingOnClickListener forwards the click to doClick, which hands the view to the
    // fragment's onClick so it can dispatch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWechatBindStatus = Utils.findRequiredViewAsType(source, R.id.wechat_bind_status, "field 'mWechatBindStatus'", TextView.class);
    target.mMoneyEditText = Utils.findRequiredViewAsType(source, R.id.money_edt, "field 'mMoneyEditText'", MoneyEditText.class);
    target.mMoneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'mMoneyText'", TextView.class);
    target.mTotalWithdrawalText = Utils.findRequiredViewAsType(source, R.id.total_withdrawal_text, "field 'mTotalWithdrawalText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdrawal, "field 'mBtnWithdrawal' and method 'onClick'");
    // castView reuses the view found on the previous line and checks that it is a TextView, so it
    // is both assigned as a field and given a listener.
    target.mBtnWithdrawal = Utils.castView(view, R.id.btn_withdrawal, "field 'mBtnWithdrawal'", TextView.class);
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // apply_all has no fragment field, so it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.apply_all, "method 'onClick'");
    view2131296351 = view;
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
    GoldWithdrawalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWechatBindLayout = null;
    target.mWechatBindStatus = null;
    target.mMoneyEditText = null;
    target.mMoneyText = null;
    target.mTotalWithdrawalText = null;
    target.mBtnWithdrawal = null;

    // Removing the listeners drops their references to the fragment, which each listener holds
    // through the captured target.
    view2131297808.setOnClickListener(null);
    view2131297808 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}
