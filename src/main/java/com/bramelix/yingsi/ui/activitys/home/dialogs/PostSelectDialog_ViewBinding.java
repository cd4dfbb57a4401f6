/*
 * Connects the dialog's three clickable views to its onClickItems method and later undoes that.
 * The constructor finds each view by id in source, keeps it in a field and sets a
 * DebouncingOnClickListener that forwards the clicked view. unbind removes those listeners, drops
 * every reference and can run only once.
 */
package com.bramelix.yingsi.ui.activitys.home.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class PostSelectDialog_ViewBinding implements Unbinder {
  public PostSelectDialog target;

  public View viewPostWeitu;

  public View viewPostQuestion;

  public View viewBtnCancel;

  @UiThread
  public PostSelectDialog_ViewBinding(PostSelectDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.post_weitu, "method 'onClickItems'");
    viewPostWeitu = view;
    // The debouncing listener filters rapid repeats before doClick, so onClickItems only sees
    // clicks that pass two separate guards: this one and ClickUtils.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItems(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_question, "method 'onClickItems'");
    viewPostQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItems(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickItems'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItems(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewPostWeitu.setOnClickListener(null);
    viewPostWeitu = null;
    viewPostQuestion.setOnClickListener(null);
    viewPostQuestion = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
