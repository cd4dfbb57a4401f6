/*
 * Binds the dynamics fragment's refresh layout and recycler view by id from the inflated view, and
 * clears both fields on unbind. Unbinding a second time throws IllegalStateException.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.weitu666.weitu.R;

public class NewsDynamicsFragment_ViewBinding implements Unbinder {
    public NewsDynamicsFragment target;

    @UiThread
    public NewsDynamicsFragment_ViewBinding(NewsDynamicsFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not of
        // the given type, so the layout must contain both views.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDynamicsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so an unbind after this point throws.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
