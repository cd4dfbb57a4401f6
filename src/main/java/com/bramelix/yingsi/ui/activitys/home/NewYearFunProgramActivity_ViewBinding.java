/*
 * Binds NewYearFunProgramActivity's recycler view and swipe refresh layout by id, checking each
 * against its expected type and failing if either is missing. unbind sets both fields and its own
 * activity reference to null. A second unbind finds that reference null and throws
 * IllegalStateException.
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

public class NewYearFunProgramActivity_ViewBinding implements Unbinder {
    public NewYearFunProgramActivity activity;

    @UiThread
    public NewYearFunProgramActivity_ViewBinding(NewYearFunProgramActivity activity, View source) {
        this.activity = activity;
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewYearFunProgramActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.recyclerView = null;
        activity.swipeRefreshLayout = null;
    }
}
