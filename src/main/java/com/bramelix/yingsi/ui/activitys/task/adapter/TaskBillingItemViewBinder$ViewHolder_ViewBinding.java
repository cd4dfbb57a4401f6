/*
 * Fills the text, time and money fields of the billing row's ViewHolder from the layout by id, and
 * nulls them on unbind. The field names map to the billing_text, billing_time and billing_money
 * ids. Each lookup throws if its view is missing or is not a TextView.
 */
package com.bramelix.yingsi.ui.activitys.task.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class TaskBillingItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public TaskBillingItemViewBinder.ViewHolder target;

  @UiThread
  public TaskBillingItemViewBinder$ViewHolder_ViewBinding(TaskBillingItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.billing_text, "field 'text'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.billing_time, "field 'time'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.billing_money, "field 'money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskBillingItemViewBinder.ViewHolder target = this.target;
    // The target is cleared before its fields, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.time = null;
    target.money = null;
  }
}
