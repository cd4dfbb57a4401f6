/*
 * Binds the three views of NewsYingSiCompleteFragment. The constructor looks up each id in the
 * given root view and stores it in the matching public field, and unbind sets those fields back to
 * null. If an id is missing or has another view type, the ButterKnife lookup fails at
 * construction.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.KeyboardLayout;
import com.weitu666.weitu.R;

public class NewsYingSiCompleteFragment_ViewBinding implements Unbinder {
    public NewsYingSiCompleteFragment target;

    @UiThread
    public NewsYingSiCompleteFragment_ViewBinding(NewsYingSiCompleteFragment target, View source) {
        this.target = target;

        target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsYingSiCompleteFragment target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyboardLayout = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
