/*
 * ButterKnife view binding for DeleteConfirmDialog. The constructor finds both buttons in source,
 * stores them in the dialog's fields, and routes their clicks to onViewClicked through debouncing
 * listeners. unbind reverses all of this and can run only once per binding.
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

public class DeleteConfirmDialog_ViewBinding implements Unbinder {
  public DeleteConfirmDialog target;

  /**
   * Kept so that unbind can remove the click listeners after the dialog's own fields are cleared.
   */
  public View deleteBtnView;
  public View cancelBtnView;

  @UiThread
  public DeleteConfirmDialog_ViewBinding(DeleteConfirmDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onViewClicked'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    deleteBtnView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap does not call onViewClicked twice.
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
    DeleteConfirmDialog target = this.target;
    // A null target means unbind already ran; a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteBtn = null;
    target.cancelBtn = null;

    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
