/*
 * Connects FansListActivity's seven ButterKnife fields (list, refresh layout and search widgets)
 * to views in its inflated layout, and clears them again on unbind. Each lookup checks both the id
 * and the expected type, so a layout without one of these views fails when the constructor runs.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.ClearableEditText;
import com.weitu666.weitu.R;

public class FansListActivity_ViewBinding implements Unbinder {
    public FansListActivity target;

    @UiThread
    public FansListActivity_ViewBinding(FansListActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not of the given class, and the quoted field
        // name appears in that error.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", FrameLayout.class);
        target.searchEditView = Utils.findRequiredViewAsType(source, R.id.search_edit_view, "field 'searchEditView'", ClearableEditText.class);
        target.searchShowView = Utils.findRequiredViewAsType(source, R.id.search_show_view, "field 'searchShowView'", TextView.class);
        target.searchResultEmptyLayout = Utils.findRequiredViewAsType(source, R.id.search_result_empty_layout, "field 'searchResultEmptyLayout'", LinearLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansListActivity target = this.target;
        // Because target is set to null right after this check, a repeated unbind throws instead
        // of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so code that touches them after unbind
        // would fail.
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.searchLayout = null;
        target.searchEditView = null;
        target.searchShowView = null;
        target.searchResultEmptyLayout = null;
        target.btnCancel = null;
    }
}
