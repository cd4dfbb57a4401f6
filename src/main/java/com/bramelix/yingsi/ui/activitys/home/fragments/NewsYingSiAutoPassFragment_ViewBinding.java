/*
 * Wires the three view fields of NewsYingSiAutoPassFragment from an inflated view and clears them
 * again. The constructor looks up each id and fails if a view is missing or has the wrong type.
 * unbind nulls the fields once.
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

public class NewsYingSiAutoPassFragment_ViewBinding implements Unbinder {
    public NewsYingSiAutoPassFragment target;

    @UiThread
    public NewsYingSiAutoPassFragment_ViewBinding(NewsYingSiAutoPassFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class; the quoted field name appears in that error.
        target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewsYingSiAutoPassFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyboardLayout = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
