/*
 * Binds a GiveGiftDetailsActivity with ButterKnife. Only the swipe-refresh layout and the recycler
 * view are bound, with no click listeners. The header views are looked up by the activity itself.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class GiveGiftDetailsActivity_ViewBinding implements Unbinder {
  public GiveGiftDetailsActivity target;

  @UiThread
  public GiveGiftDetailsActivity_ViewBinding(GiveGiftDetailsActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveGiftDetailsActivity target = this.target;
    // unbind works only once; later calls fail here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
