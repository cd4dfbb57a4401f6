/*
 * A ButterKnife binder for FoundRelatedYsActivity. The constructor finds the four views by id in
 * the source view and stores them in the activity's public fields. unbind clears those fields and
 * this binder's target.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.KeyboardLayout;
import com.weitu666.weitu.R;

public class FoundRelatedYsActivity_ViewBinding implements Unbinder {
    public FoundRelatedYsActivity target;

    @UiThread
    public FoundRelatedYsActivity_ViewBinding(FoundRelatedYsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view id is missing or the view has another type, so
        // a layout change fails here.
        target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.inputCommentView = Utils.findRequiredViewAsType(source, R.id.input_comment_view, "field 'inputCommentView'", InputCommentView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FoundRelatedYsActivity target = this.target;
        // Clearing target makes a second unbind throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyboardLayout = null;
        target.swipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.inputCommentView = null;
    }
}
