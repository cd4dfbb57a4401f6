/*
 * Binds the activity's two @BindView fields to views found in the given source view, and clears
 * them again on unbind. The constructor throws if a required view is missing or has the wrong
 * type. unbind drops the target first, so a second call throws IllegalStateException instead of
 * clearing twice.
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

public class BondRankingListDetailsActivity_ViewBinding implements Unbinder {
    public BondRankingListDetailsActivity target;

    @UiThread
    public BondRankingListDetailsActivity_ViewBinding(BondRankingListDetailsActivity target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BondRankingListDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
