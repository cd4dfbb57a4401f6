/*
 * Wires the four views of a withdrawal record row into the ViewHolder's fields by resource id, and
 * clears them again on unbind. Each lookup fails at construction if the view is missing or has the
 * wrong type. unbind works only once per binding.
 */
package com.bramelix.yingsi.ui.activitys.task.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class TaskWithdrawalRecordItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public TaskWithdrawalRecordItemViewBinder.ViewHolder target;

  @UiThread
  public TaskWithdrawalRecordItemViewBinder$ViewHolder_ViewBinding(TaskWithdrawalRecordItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.apply_icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.apply_text, "field 'text'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'time'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.apply_money, "field 'money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskWithdrawalRecordItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above and throw,
    // instead of nulling fields a second time.
    this.target = null;

    target.icon = null;
    target.text = null;
    target.time = null;
    target.money = null;
  }
}
