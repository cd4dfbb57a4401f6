/*
 * Connects a section-header ViewHolder to its single TextView and releases it on unbind, and
 * unbind throws if it is called a second time.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class AskQuestionSectionItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public AskQuestionSectionItemViewBinder.ViewHolder target;

  @UiThread
  public AskQuestionSectionItemViewBinder$ViewHolder_ViewBinding(
      AskQuestionSectionItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Fails immediately if the row has no section_text view or if that view is not a TextView.
    target.sectionTextViw = Utils.findRequiredViewAsType(source, R.id.section_text, "field 'sectionTextViw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionSectionItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTextViw = null;
  }
}
