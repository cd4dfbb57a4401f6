/*
 * Binds a ReportTypeDialog to its views. The cancel button's clicks are routed to onViewClicked,
 * while the recycler view is only looked up and stored, since item taps go through the adapter.
 * unbind nulls both dialog fields and detaches the cancel listener through its own cancelBtnView
 * reference.
 */
package com.bramelix.yingsi.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class ReportTypeDialog_ViewBinding implements Unbinder {
  public ReportTypeDialog target;

  public View cancelBtnView;

  @UiThread
  public ReportTypeDialog_ViewBinding(ReportTypeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fails with this description if dialog_recycler_view is absent or is not a RecyclerView.
    target.dialogRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_recycler_view, "field 'dialogRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTypeDialog target = this.target;
    // A second unbind throws here; ReportTypeDialog.dismiss nulls its binder to avoid that, and
    // show binds anew.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.dialogRecyclerView = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
