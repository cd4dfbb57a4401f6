/*
 * Connects the activity's keyboardLayout, recyclerView, swipeRefreshLayout and inputCommentView
 * fields to their views in the inflated layout, and nulls them again on unbind.
 */
package com.bramelix.yingsi.ui.activitys.home;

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

public class ChoiceBestJoinActivity_ViewBinding implements Unbinder {
  public ChoiceBestJoinActivity target;

  @UiThread
  public ChoiceBestJoinActivity_ViewBinding(ChoiceBestJoinActivity target, View source) {
    this.target = target;

    // Each ButterKnife lookup fails at once if its id is missing or the view has another type, so
    // the activity never gets a partly bound screen.
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.inputCommentView = Utils.findRequiredViewAsType(source, R.id.input_comment_view, "field 'inputCommentView'", InputCommentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceBestJoinActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.inputCommentView = null;
  }
}
