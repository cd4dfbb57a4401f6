/*
 * Wires and clears the three views of the recommend-user group holder: the constructor finds each
 * one by id in the item view and stores it in the holder's fields, and unbind nulls them again.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.recommend_user;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.R;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;

public class RecommendUserGroupItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RecommendUserGroupItemViewBinder.ViewHolder target;

  @UiThread
  public RecommendUserGroupItemViewBinder$ViewHolder_ViewBinding(RecommendUserGroupItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the view
    // has another type.
    target.groupIcon = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'groupIcon'", CustomImageView.class);
    target.groupText = Utils.findRequiredViewAsType(source, R.id.group_text, "field 'groupText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendUserGroupItemViewBinder.ViewHolder target = this.target;
    // A second unbind on the same binding fails here, because the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupIcon = null;
    target.groupText = null;
    target.recyclerView = null;
  }
}
