/*
 * Binds the withdrawal activity's ViewPager from the inflated view and clears it on unbind.
 * findRequiredViewAsType fails when the id is absent or is not a ViewPager, and a second unbind
 * throws because target is already null.
 */
package com.bramelix.yingsi.ui.activitys.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class TaskWithdrawalActivity_ViewBinding implements Unbinder {
  private TaskWithdrawalActivity target;

  @UiThread
  public TaskWithdrawalActivity_ViewBinding(TaskWithdrawalActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskWithdrawalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
