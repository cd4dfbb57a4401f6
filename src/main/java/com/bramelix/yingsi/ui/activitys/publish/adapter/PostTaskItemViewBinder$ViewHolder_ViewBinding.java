/*
 * Finds the title area, title text, tip text and tag flow layout of the post-task row inside a
 * source view, stores them on the ViewHolder and clears them on unbind.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

public class PostTaskItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public PostTaskItemViewBinder.ViewHolder target;

  @UiThread
  public PostTaskItemViewBinder$ViewHolder_ViewBinding(PostTaskItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // titleLayout is kept as a plain View because the binder only sets a click listener on it.
    target.titleLayout = Utils.findRequiredView(source, R.id.post_task_title_layout, "field 'titleLayout'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.post_task_title_text, "field 'titleText'", TextView.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.post_task_tip_text, "field 'tipText'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.post_task_filter_tags, "field 'flowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTaskItemViewBinder.ViewHolder target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.titleText = null;
    target.tipText = null;
    target.flowLayout = null;
  }
}
