/*
 * Generated view binding that finds the activity's recycler view by id, checks its type and stores
 * it in the recyclerView field; unbind clears it again.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class UserVIPGradeDetailsActivity_ViewBinding implements Unbinder {
  public UserVIPGradeDetailsActivity target;

  @UiThread
  public UserVIPGradeDetailsActivity_ViewBinding(UserVIPGradeDetailsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserVIPGradeDetailsActivity target = this.target;
    // The target is nulled right after this check, so only the first unbind succeeds and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
