/*
 * Connects a TabQuestionAnswerFragment to its inflated layout. The constructor finds the tab strip
 * and the pager in the source view and stores them in the fragment's fields, and unbind sets those
 * fields back to null. Each binding is meant to be created once and unbound once.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weitu666.weitu.R;

public class TabQuestionAnswerFragment_ViewBinding implements Unbinder {
  private TabQuestionAnswerFragment target;

  @UiThread
  public TabQuestionAnswerFragment_ViewBinding(TabQuestionAnswerFragment target, View source) {
    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabQuestionAnswerFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
  }
}
