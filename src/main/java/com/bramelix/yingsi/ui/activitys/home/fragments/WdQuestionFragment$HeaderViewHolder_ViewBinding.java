/*
 * Copies the header's label title text view and label flow layout from the given view into a
 * HeaderViewHolder, and unbind sets both fields back to null. The constructor must run first, and
 * unbind may run only once.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

public class WdQuestionFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private WdQuestionFragment.HeaderViewHolder target;

  @UiThread
  public WdQuestionFragment$HeaderViewHolder_ViewBinding(WdQuestionFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.labelFlowLayout = Utils.findRequiredViewAsType(source, R.id.label_flow_layout, "field 'labelFlowLayout'", FlowLayout.class);
    target.labelTitleTextView = Utils.findRequiredViewAsType(source, R.id.label_title_text_view, "field 'labelTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WdQuestionFragment.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the holder's views are released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelFlowLayout = null;
    target.labelTitleTextView = null;
  }
}
