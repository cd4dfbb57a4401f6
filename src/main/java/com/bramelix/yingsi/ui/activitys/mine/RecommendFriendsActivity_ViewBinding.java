/*
 * Binds RecommendFriendsActivity's recycler view and swipe refresh layout from a root view and
 * clears them again. findRequiredViewAsType throws if either id is missing from the layout or the
 * view has a different type, so the constructor fails rather than leaving a null field.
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

public class RecommendFriendsActivity_ViewBinding implements Unbinder {
    public RecommendFriendsActivity target;

    @UiThread
    public RecommendFriendsActivity_ViewBinding(RecommendFriendsActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFriendsActivity target = this.target;
        // unbind works once: the first call nulls target, so a second call finds it null and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
