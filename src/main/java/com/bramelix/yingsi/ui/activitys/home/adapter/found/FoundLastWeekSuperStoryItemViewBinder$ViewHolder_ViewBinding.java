/*
 * Binds the holder's recyclerView field to the last-week story row's recycler_view and clears it
 * on unbind. A second unbind throws.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class FoundLastWeekSuperStoryItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public FoundLastWeekSuperStoryItemViewBinder.ViewHolder target;

  @UiThread
  public FoundLastWeekSuperStoryItemViewBinder$ViewHolder_ViewBinding(FoundLastWeekSuperStoryItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a CustomRecyclerView. The holder constructor
    // depends on this field before it sets up its adapter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundLastWeekSuperStoryItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
