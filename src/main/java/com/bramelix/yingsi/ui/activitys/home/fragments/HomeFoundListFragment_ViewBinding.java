/*
 * View binding for HomeFoundListFragment: the constructor looks up the required swipe layout and
 * recycler view in source and assigns them to the fragment's fields. unbind clears target and sets
 * both fields to null, and a second unbind throws. The fragment's network callbacks test
 * mSwipeRefreshLayout for null to tell that unbind has run.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class HomeFoundListFragment_ViewBinding implements Unbinder {
    public HomeFoundListFragment target;

    @UiThread
    public HomeFoundListFragment_ViewBinding(HomeFoundListFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFoundListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
