/*
 * Butter Knife binding for TabFoundFragment: the constructor finds seven required views, stores
 * them in the fragment's fields and attaches debounced click listeners to the search bar and the
 * cancel button, both calling onViewClicked. The two clickable views are also kept here so unbind
 * can remove their listeners after clearing the fragment's fields.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.ClearableEditText;
import com.bramelix.yingsi.ui.widget.BoxSmartTabLayout;
import com.weitu666.weitu.R;

public class TabFoundFragment_ViewBinding implements Unbinder {
  public TabFoundFragment target;

  /**
   * Held only so unbind can detach their click listeners.
   */
  public View searchLayoutView;
  public View btnCancelView;

  @UiThread
  public TabFoundFragment_ViewBinding(final TabFoundFragment target, View source) {
    this.target = target;

    View view;
    // Found first as a plain View so the same reference can take the listener, then cast and
    // checked against RelativeLayout.
    view = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.searchLayout, "field 'searchLayout'", RelativeLayout.class);
    searchLayoutView = view;
    // The debouncing listener ignores clicks that follow too quickly after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'smartTabLayout'", BoxSmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEditView = Utils.findRequiredViewAsType(source, R.id.searchEditView, "field 'searchEditView'", ClearableEditText.class);
    target.searchInputLayout = Utils.findRequiredViewAsType(source, R.id.searchInputLayout, "field 'searchInputLayout'", FrameLayout.class);
    target.searchRootLayout = Utils.findRequiredViewAsType(source, R.id.searchRootLayout, "field 'searchRootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFoundFragment target = this.target;
    // Calling unbind twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.smartTabLayout = null;
    target.viewPager = null;
    target.btnCancel = null;
    target.searchEditView = null;
    target.searchInputLayout = null;
    target.searchRootLayout = null;

    // Removing the listeners drops their captured references to the fragment.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
