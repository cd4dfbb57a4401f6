/*
 * Binds the four views of BaseFoundFragment by id from the inflated layout, checking each one's
 * type, and clears them again on unbind. Each lookup is required, so a layout missing one of these
 * ids fails at bind time.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.multistateview.MultiStateView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.weitu666.weitu.R;

public class BaseFoundFragment_ViewBinding implements Unbinder {
  public BaseFoundFragment target;

  @UiThread
  public BaseFoundFragment_ViewBinding(BaseFoundFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.itemRecyclerview = Utils.findRequiredViewAsType(source, R.id.itemRecyclerview, "field 'itemRecyclerview'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFoundFragment target = this.target;
    // Guards against unbinding twice; the target reference is dropped before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is gone.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.itemRecyclerview = null;
    target.multiStateView = null;
  }
}
