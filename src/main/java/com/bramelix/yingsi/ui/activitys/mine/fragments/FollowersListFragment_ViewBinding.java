/*
 * Binds the fragment's eight annotated view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind. Each lookup checks the view's type and fails with the
 * field name in its message when the view is missing.
 */
package com.bramelix.yingsi.ui.activitys.mine.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.ClearableEditText;
import com.weitu666.weitu.R;

public class FollowersListFragment_ViewBinding implements Unbinder {
  public FollowersListFragment target;

  @UiThread
  public FollowersListFragment_ViewBinding(FollowersListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws rather than returning null, so after construction every bound
    // field refers to a view of the declared type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchUserRootLayout = Utils.findRequiredViewAsType(source, R.id.search_user_root_layout, "field 'searchUserRootLayout'", RelativeLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", FrameLayout.class);
    target.searchEditView = Utils.findRequiredViewAsType(source, R.id.search_edit_view, "field 'searchEditView'", ClearableEditText.class);
    target.searchShowView = Utils.findRequiredViewAsType(source, R.id.search_show_view, "field 'searchShowView'", TextView.class);
    target.searchResultEmptyLayout = Utils.findRequiredViewAsType(source, R.id.search_result_empty_layout, "field 'searchResultEmptyLayout'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowersListFragment target = this.target;
    // A second unbind throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means later calls see the bindings as already
    // released.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.searchUserRootLayout = null;
    target.searchLayout = null;
    target.searchEditView = null;
    target.searchShowView = null;
    target.searchResultEmptyLayout = null;
    target.btnCancel = null;
  }
}
