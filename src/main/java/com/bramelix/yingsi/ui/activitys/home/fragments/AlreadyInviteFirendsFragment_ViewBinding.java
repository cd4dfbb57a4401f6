/*
 * Fills the fragment's recyclerView and swipeRefreshLayout fields from the inflated view and
 * clears them again. findRequiredViewAsType throws if an id is missing or the view has another
 * type. unbind nulls both fields and throws if called a second time.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class AlreadyInviteFirendsFragment_ViewBinding implements Unbinder {
  public AlreadyInviteFirendsFragment target;

  @UiThread
  public AlreadyInviteFirendsFragment_ViewBinding(AlreadyInviteFirendsFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the fragment's fields can still be cleared after
    // this.target is dropped.
    AlreadyInviteFirendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
