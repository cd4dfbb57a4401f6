/*
 * Connects the two views used by AlreadyInvitedUserVActivity by finding them by id in the given
 * root view and assigning them to its fields, and clears those fields again on unbind.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.weitu666.weitu.R;

public class AlreadyInvitedUserVActivity_ViewBinding implements Unbinder {
  private AlreadyInvitedUserVActivity target;

  @UiThread
  public AlreadyInvitedUserVActivity_ViewBinding(AlreadyInvitedUserVActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlreadyInvitedUserVActivity target = this.target;
    // A second unbind throws instead of silently doing nothing; target is nulled on the first
    // call, so later calls hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
