/*
 * Binds an ExchangeItemViewBinder.ViewHolder to its row view. The constructor looks up the price
 * and value TextViews by id and stores them on the holder. unbind clears those fields again. Each
 * binding can be unbound only once.
 */
package com.bramelix.yingsi.ui.activitys.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class ExchangeItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public ExchangeItemViewBinder.ViewHolder target;

  @UiThread
  public ExchangeItemViewBinder$ViewHolder_ViewBinding(ExchangeItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the row or is not
    // a TextView, so the row layout must contain both ids.
    target.price = Utils.findRequiredViewAsType(source, R.id.recharge_price, "field 'price'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.recharge_value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeItemViewBinder.ViewHolder target = this.target;
    // Reading target into a local before nulling the field lets a second unbind call fail fast
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.value = null;
  }
}
