/*
 * Binds a RechargeItemViewBinder.ViewHolder to its row view. The constructor fills price and value
 * from the row by id, and unbind clears them. A second unbind throws.
 */
package com.bramelix.yingsi.ui.activitys.wallet.adapter.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class RechargeItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public RechargeItemViewBinder.ViewHolder target;

  @UiThread
  public RechargeItemViewBinder$ViewHolder_ViewBinding(RechargeItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The ids match those used by the exchange row holder, so both holders can share one row
    // layout.
    target.price = Utils.findRequiredViewAsType(source, R.id.recharge_price, "field 'price'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.recharge_value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.value = null;
  }
}
