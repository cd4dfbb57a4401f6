/*
 * View binding for HomeFoundRecommendUserFragment: the constructor looks up the required recycler
 * view in source and stores it in the fragment's field. unbind sets that field to null and clears
 * target, so calling unbind a second time throws IllegalStateException.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class HomeFoundRecommendUserFragment_ViewBinding implements Unbinder {
    public HomeFoundRecommendUserFragment target;

    @UiThread
    public HomeFoundRecommendUserFragment_ViewBinding(HomeFoundRecommendUserFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFoundRecommendUserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
