/*
 * Binds the recommended-user fragment's swipe refresh layout and RecyclerView from its inflated
 * view, and clears both on unbind.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.weitu666.weitu.R;

public class HomeFollowRecommendUserFragment_ViewBinding implements Unbinder {
  public HomeFollowRecommendUserFragment target;

  @UiThread
  public HomeFollowRecommendUserFragment_ViewBinding(HomeFollowRecommendUserFragment target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes findRequiredViewAsType throw with the quoted
    // field name.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFollowRecommendUserFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields set in the constructor are cleared; keep the two lists in step.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
