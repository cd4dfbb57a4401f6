/*
 * Finds the ViewPager in the activity's root view by id, checks its type and assigns it to the
 * activity's field; unbind sets that field back to null.
 */
package com.bramelix.yingsi.ui.activitys.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class TaskBillingListActivity_ViewBinding implements Unbinder {
  public TaskBillingListActivity target;

  @UiThread
  public TaskBillingListActivity_ViewBinding(TaskBillingListActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskBillingListActivity target = this.target;
    // A second unbind throws because the first already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
