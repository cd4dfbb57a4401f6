/*
 * Looks up the recycler view in the given view hierarchy and stores it on the fragment, then
 * clears that reference on unbind; the binding holds the fragment only between construction and
 * the first unbind.
 */
package com.bramelix.yingsi.ui.activitys.publish.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class JigsawTemplateListPageFragment_ViewBinding implements Unbinder {
    public JigsawTemplateListPageFragment target;

    @UiThread
    public JigsawTemplateListPageFragment_ViewBinding(JigsawTemplateListPageFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JigsawTemplateListPageFragment target = this.target;
        // A second unbind finds target already nulled and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
