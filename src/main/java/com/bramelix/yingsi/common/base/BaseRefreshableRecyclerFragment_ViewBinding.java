/*
 * Binding helper that fills the fragment's two view fields from the inflated view tree when it is
 * constructed and clears them on unbind. findRequiredViewAsType fails when an id is missing or has
 * the wrong type. Because unbind drops the fragment reference before clearing the fields, a second
 * unbind call throws.
 */
package com.bramelix.yingsi.common.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class BaseRefreshableRecyclerFragment_ViewBinding implements Unbinder {
  public BaseRefreshableRecyclerFragment fragment;

  @UiThread
  public BaseRefreshableRecyclerFragment_ViewBinding(BaseRefreshableRecyclerFragment target,
      View source) {
    this.fragment = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRefreshableRecyclerFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
