package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.KeyboardLayout;
import com.weitu666.weitu.R;

public class HomeYingSiListFragment_ViewBinding implements Unbinder {
  private HomeYingSiListFragment target;

  @UiThread
  public HomeYingSiListFragment_ViewBinding(HomeYingSiListFragment target, View source) {
    this.target = target;

    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.inputCommentView = Utils.findRequiredViewAsType(source, R.id.input_comment_view, "field 'inputCommentView'", InputCommentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeYingSiListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardLayout = null;
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.inputCommentView = null;
  }
}
