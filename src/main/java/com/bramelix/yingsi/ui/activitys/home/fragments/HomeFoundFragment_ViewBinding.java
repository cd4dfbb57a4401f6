/*
 * Wires HomeFoundFragment to its inflated layout. Each annotated field is looked up by id and
 * assigned, and the search container also gets a click listener that calls the fragment's
 * onViewClicks. unbind clears the fields, detaches that listener, and throws if called a second
 * time.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weitu666.weitu.R;

public class HomeFoundFragment_ViewBinding implements Unbinder {
  public HomeFoundFragment target;

  /**
   * Kept apart from the fragment's own field, so unbind can still reach the view and remove its
   * listener after target is cleared.
   */
  public View searchContainerView;

  @UiThread
  public HomeFoundFragment_ViewBinding(final HomeFoundFragment target, View source) {
    this.target = target;

    target.mCustomToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCustomToolbar'", CustomToolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    // Looked up without a type because the field is a plain View; the description names both the
    // field and the click method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.found_search_container, "field 'mSearchContainer' and method 'onViewClicks'");
    target.mSearchContainer = view;
    searchContainerView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicks(clicked);
      }
    });
    target.mImageTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_tabs_recycler_view, "field 'mImageTabRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFoundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomToolbar = null;
    target.mAppBarLayout = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.mSearchContainer = null;
    target.mImageTabRecyclerView = null;

    // The anonymous listener captures target, so it is removed before the reference is dropped;
    // otherwise the view would keep the fragment reachable.
    searchContainerView.setOnClickListener(null);
    searchContainerView = null;
  }
}
