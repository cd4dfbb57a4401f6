/*
 * Wires HomeNewFoundFragment's views to the inflated layout. It looks up the search container and
 * the program view in source, stores them in the fragment's fields, and sends clicks on the search
 * container to onViewClicks through a debouncing listener. unbind reverses all of this and may run
 * only once; a second call throws IllegalStateException.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.AnimImageView;
import com.weitu666.weitu.R;

public class HomeNewFoundFragment_ViewBinding implements Unbinder {
  public HomeNewFoundFragment target;

  /**
   * Kept so that unbind can remove the click listener after the target's own field has been set to
   * null.
   */
  public View searchContainerView;

  @UiThread
  public HomeNewFoundFragment_ViewBinding(final HomeNewFoundFragment target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.found_search_container, "field 'mSearchContainer' and method 'onViewClicks'");
    target.mSearchContainer = view;
    searchContainerView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap opens search only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicks(clickedView);
      }
    });
    target.funProgramView = Utils.findRequiredViewAsType(source, R.id.fun_program_view, "field 'funProgramView'", AnimImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewFoundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchContainer = null;
    target.funProgramView = null;

    searchContainerView.setOnClickListener(null);
    searchContainerView = null;
  }
}
