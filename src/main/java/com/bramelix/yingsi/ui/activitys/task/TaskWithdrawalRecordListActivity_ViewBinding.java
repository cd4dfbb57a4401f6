/*
 * Connects the activity's recycler view field to the R.id.recycler_view view in the source layout,
 * and clears the field on unbind.
 */
package com.bramelix.yingsi.ui.activitys.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class TaskWithdrawalRecordListActivity_ViewBinding implements Unbinder {
  public TaskWithdrawalRecordListActivity target;

  @UiThread
  public TaskWithdrawalRecordListActivity_ViewBinding(TaskWithdrawalRecordListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a CustomRecyclerView, so a layout mismatch
    // fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskWithdrawalRecordListActivity target = this.target;
    // target is nulled right after, so a second unbind call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
