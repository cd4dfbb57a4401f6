/*
 * Wires FoundHotUserFragment's view fields to the inflated layout. The constructor looks up each
 * view by id through ButterKnife's Utils and stores it in the matching field of the target. unbind
 * later sets all of those fields to null again.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class FoundHotUserFragment_ViewBinding implements Unbinder {
    public FoundHotUserFragment target;

    @UiThread
    public FoundHotUserFragment_ViewBinding(FoundHotUserFragment target, View source) {
        this.target = target;

        // The findRequired lookups throw if an id is absent from the source view, and the AsType
        // variants also check the view's class, so a layout mismatch fails at bind time.
        target.mSearchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'mSearchResultLayout'", FrameLayout.class);
        target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'mRecyclerViewSearch'", CustomRecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyTextView'", TextView.class);
        target.mEmptyIconView = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'mEmptyIconView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundHotUserFragment target = this.target;
        // Clearing target to null means a second unbind call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchResultLayout = null;
        target.mRecyclerViewSearch = null;
        target.mEmptyLayout = null;
        target.mEmptyTextView = null;
        target.mEmptyIconView = null;
    }
}
