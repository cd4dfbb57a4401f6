/*
 * ButterKnife binding for PublishWeituTypeDialog, found by its class name when the dialog calls
 * ButterKnife.bind. The constructor finds the three required views, stores them in the dialog's
 * fields and sends their debounced clicks to onViewClicked. unbind clears those fields and
 * listeners and may run only once per binding.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class PublishWeituTypeDialog_ViewBinding implements Unbinder {
  public PublishWeituTypeDialog target;

  public View weituLayoutView;
  public View questionsLayoutView;
  public View cancelBtnView;

  @UiThread
  public PublishWeituTypeDialog_ViewBinding(PublishWeituTypeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field in
    // that error. castView checks the view's type.
    target.weituLayout = Utils.castView(view = Utils.findRequiredView(
        source, R.id.weitu_layout, "field 'weituLayout' and method 'onViewClicked'"), R.id.weitu_layout, "field 'weituLayout'", RelativeLayout.class);
    // The raw view is kept so unbind can remove its click listener after the dialog field has been
    // cleared.
    weituLayoutView = view;
    // The debouncing listener drops clicks that arrive right after one another, so one tap cannot
    // pick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.questionsLayout = Utils.castView(view = Utils.findRequiredView(
        source, R.id.questions_layout, "field 'questionsLayout' and method 'onViewClicked'"), R.id.questions_layout, "field 'questionsLayout'", RelativeLayout.class);
    questionsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cancelBtn = Utils.castView(view = Utils.findRequiredView(
        source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'"), R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishWeituTypeDialog target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weituLayout = null;
    target.questionsLayout = null;
    target.cancelBtn = null;

    weituLayoutView.setOnClickListener(null);
    weituLayoutView = null;
    questionsLayoutView.setOnClickListener(null);
    questionsLayoutView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
