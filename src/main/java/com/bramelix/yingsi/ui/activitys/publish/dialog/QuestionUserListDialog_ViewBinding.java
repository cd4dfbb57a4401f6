/*
 * Binds the dialog's three views by id with Utils.findRequiredViewAsType, which throws and names
 * the field if a view is missing or has another type. unbind nulls those fields and may run only
 * once.
 */
package com.bramelix.yingsi.ui.activitys.publish.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.multistateview.MultiStateView;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.weitu666.weitu.R;

public class QuestionUserListDialog_ViewBinding implements Unbinder {
  public QuestionUserListDialog target;

  @UiThread
  public QuestionUserListDialog_ViewBinding(QuestionUserListDialog target, View source) {
    this.target = target;

    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionUserListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above instead of nulling the
    // fields again.
    this.target = null;

    target.mMultiStateView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
