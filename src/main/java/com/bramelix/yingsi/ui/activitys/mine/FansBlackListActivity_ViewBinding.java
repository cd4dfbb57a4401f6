/*
 * Connects FansBlackListActivity's ButterKnife fields to views in the inflated layout, and unbind
 * clears them again. The constructor looks up each field by id and type, and unbind nulls the
 * fields and its own target so a second call fails.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class FansBlackListActivity_ViewBinding implements Unbinder {
    public FansBlackListActivity target;

    @UiThread
    public FansBlackListActivity_ViewBinding(FansBlackListActivity target, View source) {
        this.target = target;

        // ButterKnife throws if the id is missing or the view has another type, and the quoted
        // field name goes into that error message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansBlackListActivity target = this.target;
        // Clearing target first makes any later unbind call hit this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
