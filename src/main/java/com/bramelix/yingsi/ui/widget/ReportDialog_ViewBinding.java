/*
 * Connects a ReportDialog to its views. The constructor finds both buttons in the source view,
 * stores them in the dialog's fields and routes their clicks to onViewClicked. unbind undoes each
 * of these steps. The binding keeps its own references to the clicked views so it can still detach
 * their listeners after the dialog's fields are nulled.
 */
package com.bramelix.yingsi.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class ReportDialog_ViewBinding implements Unbinder {
  public ReportDialog target;

  public View reportYsBtnView;
  public View cancelBtnView;

  @UiThread
  public ReportDialog_ViewBinding(ReportDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so both buttons
    // must exist in the dialog's layout.
    view = Utils.findRequiredView(source, R.id.report_ys_btn, "field 'reportYsBtn' and method 'onViewClicked'");
    target.reportYsBtn = Utils.castView(view, R.id.report_ys_btn, "field 'reportYsBtn'", TextView.class);
    reportYsBtnView = view;
    // The debouncing listener drops a repeat click delivered before clicks are re-enabled on the
    // main thread, so a fast double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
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
    ReportDialog target = this.target;
    // Clearing target first makes a second call fail here instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportYsBtn = null;
    target.cancelBtn = null;

    reportYsBtnView.setOnClickListener(null);
    reportYsBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
