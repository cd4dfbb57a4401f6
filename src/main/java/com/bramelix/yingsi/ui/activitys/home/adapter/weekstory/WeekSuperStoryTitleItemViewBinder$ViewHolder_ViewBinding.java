/*
 * Binds the week title row's single TextView from the source view into the holder's titleView and
 * clears it on unbind. A second unbind throws. The title id resolves through the imported
 * butterknife R class.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.weekstory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WeekSuperStoryTitleItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public WeekSuperStoryTitleItemViewBinder.ViewHolder target;

  @UiThread
  public WeekSuperStoryTitleItemViewBinder$ViewHolder_ViewBinding(
      WeekSuperStoryTitleItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Throws if the source has no view with that id or the view is not a TextView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekSuperStoryTitleItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
