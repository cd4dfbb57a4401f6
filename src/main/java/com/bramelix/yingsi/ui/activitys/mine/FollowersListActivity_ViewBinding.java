/*
 * Connects FollowersListActivity's tab container, tab strip and pager fields to the views in its
 * inflated layout, and clears them again on unbind. Each lookup is required, so a layout that
 * lacks one of these ids, or has a view of another type there, fails at construction.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.BoxSmartTabLayout;
import com.weitu666.weitu.R;

public class FollowersListActivity_ViewBinding implements Unbinder {
  public FollowersListActivity target;

  @UiThread
  public FollowersListActivity_ViewBinding(FollowersListActivity target, View source) {
    this.target = target;

    target.moreTabLayout = Utils.findRequiredViewAsType(source, R.id.more_tab_layout, "field 'moreTabLayout'", LinearLayout.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'smartTabLayout'", BoxSmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowersListActivity target = this.target;
    // Unbind works once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreTabLayout = null;
    target.smartTabLayout = null;
    target.viewPager = null;
  }
}
