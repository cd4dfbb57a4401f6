/*
 * Connects WeiTuJoinDetailsActivity's swipe refresh layout and recycler view fields to the views
 * with matching ids in source, and unbind sets both fields back to null.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class WeiTuJoinDetailsActivity_ViewBinding implements Unbinder {
    public WeiTuJoinDetailsActivity target;

    @UiThread
    public WeiTuJoinDetailsActivity_ViewBinding(WeiTuJoinDetailsActivity target, View source) {
        this.target = target;

        // Butter Knife fails here if either id is missing from the layout or the view has another
        // type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeiTuJoinDetailsActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
