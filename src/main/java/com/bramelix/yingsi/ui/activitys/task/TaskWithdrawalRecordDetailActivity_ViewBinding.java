/*
 * Binds the record detail activity's four views and wires the contact area's click to
 * onClickContactService through a debouncing listener that drops rapid repeat clicks. unbind
 * clears every bound field and removes that listener, and it throws if called a second time.
 */
package com.bramelix.yingsi.ui.activitys.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class TaskWithdrawalRecordDetailActivity_ViewBinding implements Unbinder {
  private TaskWithdrawalRecordDetailActivity target;

  /**
   * Held so unbind can detach the click listener and stop referencing the view.
   */
  private View contactLayoutView;

  @UiThread
  public TaskWithdrawalRecordDetailActivity_ViewBinding(final TaskWithdrawalRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.record_status_layout, "field 'mStatusLayout'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.apply_icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.apply_text, "field 'text'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.apply_money, "field 'money'", TextView.class);
    // findRequiredView throws if the layout lacks contact_layout, so any layout used with this
    // binder must contain it.
    view = Utils.findRequiredView(source, R.id.contact_layout, "method 'onClickContactService'");
    contactLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContactService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskWithdrawalRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusLayout = null;
    target.icon = null;
    target.text = null;
    target.money = null;

    contactLayoutView.setOnClickListener(null);
    contactLayoutView = null;
  }
}
