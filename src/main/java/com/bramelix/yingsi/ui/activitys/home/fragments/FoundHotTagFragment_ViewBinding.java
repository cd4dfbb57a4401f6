/*
 * Binds the six views of FoundHotTagFragment by id from the inflated layout and clears them on
 * unbind. Every lookup is required, so a layout missing any of these ids fails when binding.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.weitu666.weitu.R;

public class FoundHotTagFragment_ViewBinding implements Unbinder {
  public FoundHotTagFragment target;

  @UiThread
  public FoundHotTagFragment_ViewBinding(FoundHotTagFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mSearchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'mSearchResultLayout'", FrameLayout.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'mRecyclerViewSearch'", CustomRecyclerView.class);
    // The empty layout is taken as a plain View, since the fragment only toggles its visibility;
    // the others are checked against their declared types.
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundHotTagFragment target = this.target;
    // Unbinding twice throws; the target is released before its fields are cleared, so the binding
    // holds no reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The cleared fields leave the fragment with no view references after its view is destroyed.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mSearchResultLayout = null;
    target.mRecyclerViewSearch = null;
    target.mEmptyLayout = null;
    target.mEmptyTextView = null;
  }
}
