/*
 * Injects the fragment's recycler view by id when constructed and nulls it on unbind. The lookup
 * fails if the view is missing or is not a CustomRecyclerView. A second unbind throws because the
 * target reference is already cleared.
 */
package com.bramelix.yingsi.ui.activitys.task.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class TaskBillingListFragment_ViewBinding implements Unbinder {
  public TaskBillingListFragment target;

  @UiThread
  public TaskBillingListFragment_ViewBinding(TaskBillingListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskBillingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
