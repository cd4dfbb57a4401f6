/*
 * Fills the task row's ViewHolder fields from the layout by id, with typed lookups for the icon,
 * expand layout, timer button and texts. unbind nulls every field. The constructor must complete
 * before binding reads the fields, and unbind may be called only once.
 */
package com.bramelix.yingsi.ui.activitys.task.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.ui.widget.ExpandLayout;
import com.bramelix.yingsi.ui.widget.TaskTimerTextView;
import com.weitu666.weitu.R;

public class TaskItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public TaskItemViewBinder.ViewHolder target;

  @UiThread
  public TaskItemViewBinder$ViewHolder_ViewBinding(TaskItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.taskIcon = Utils.findRequiredViewAsType(source, R.id.task_icon, "field 'taskIcon'", CustomImageView.class);
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'expandLayout'", ExpandLayout.class);
    target.taskTypeText = Utils.findRequiredViewAsType(source, R.id.task_type_text, "field 'taskTypeText'", TextView.class);
    target.taskValue = Utils.findRequiredViewAsType(source, R.id.task_value, "field 'taskValue'", TextView.class);
    // The action button must be a TaskTimerTextView, because binding calls its timer and type
    // methods.
    target.taskActionBtn = Utils.findRequiredViewAsType(source, R.id.task_action_btn, "field 'taskActionBtn'", TaskTimerTextView.class);
    target.taskDesc = Utils.findRequiredViewAsType(source, R.id.task_desc, "field 'taskDesc'", TextView.class);
    // The red point is held as a plain View because binding only toggles its visibility.
    target.redPoint = Utils.findRequiredView(source, R.id.task_new_point, "field 'redPoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskItemViewBinder.ViewHolder target = this.target;
    // Nulling target before the fields makes a repeated unbind throw rather than pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskIcon = null;
    target.expandLayout = null;
    target.taskTypeText = null;
    target.taskValue = null;
    target.taskActionBtn = null;
    target.taskDesc = null;
    target.redPoint = null;
  }
}
