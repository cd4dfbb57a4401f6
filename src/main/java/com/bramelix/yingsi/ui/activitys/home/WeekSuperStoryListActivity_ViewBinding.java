/*
 * Connects WeekSuperStoryListActivity's recycler view field to the view with the matching id in
 * source, and unbind sets that field to null again.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class WeekSuperStoryListActivity_ViewBinding implements Unbinder {
    public WeekSuperStoryListActivity target;

    @UiThread
    public WeekSuperStoryListActivity_ViewBinding(WeekSuperStoryListActivity target, View source) {
        this.target = target;

        // Butter Knife fails here if the layout has no view with this id or the view has another
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeekSuperStoryListActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
