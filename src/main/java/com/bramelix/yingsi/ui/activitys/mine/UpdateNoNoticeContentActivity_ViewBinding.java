/*
 * Binds the four views of UpdateNoNoticeContentActivity (keyboard layout, list, refresh layout and
 * comment input) by id from a root view, and clears them again. The constructor fills the target's
 * fields; unbind nulls them and drops the target, so a second unbind throws IllegalStateException.
 */
package com.bramelix.yingsi.ui.activitys.mine;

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

public class UpdateNoNoticeContentActivity_ViewBinding implements Unbinder {
    public UpdateNoNoticeContentActivity target;

    @UiThread
    public UpdateNoNoticeContentActivity_ViewBinding(UpdateNoNoticeContentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or the view has another type, quoting
        // the field name in its message.
        target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.inputCommentView = Utils.findRequiredViewAsType(source, R.id.input_comment_view, "field 'inputCommentView'", InputCommentView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target into a local lets the binding release it first and still null its
        // fields.
        UpdateNoNoticeContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyboardLayout = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.inputCommentView = null;
    }
}
