/*
 * Binds NewRedPocketDetailsActivity's recycler view from the layout and later clears it. The
 * constructor fails if recycler_view is absent or is not a CustomRecyclerView. unbind nulls the
 * field and its own activity reference, and a second call finds that reference null and throws
 * IllegalStateException.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class NewRedPocketDetailsActivity_ViewBinding implements Unbinder {
    public NewRedPocketDetailsActivity activity;

    @UiThread
    public NewRedPocketDetailsActivity_ViewBinding(NewRedPocketDetailsActivity activity, View source) {
        this.activity = activity;
        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewRedPocketDetailsActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mRecyclerView = null;
    }
}
