/*
 * Binds the activity's four @BindView fields to views looked up by id in the inflated layout, and
 * sets them to null again on unbind.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.KeyboardLayout;
import com.weitu666.weitu.R;

public class QuestionHotLabelYsActivity_ViewBinding implements Unbinder {
  private QuestionHotLabelYsActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view has the wrong type,
   * and the quoted description names the field in the error.
   */
  @UiThread
  public QuestionHotLabelYsActivity_ViewBinding(QuestionHotLabelYsActivity target, View source) {
    this.target = target;

    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.inputCommentView = Utils.findRequiredViewAsType(source, R.id.input_comment_view, "field 'inputCommentView'", InputCommentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionHotLabelYsActivity target = this.target;
    // The target reference is dropped before the fields are cleared, so a second unbind call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.inputCommentView = null;
  }
}
