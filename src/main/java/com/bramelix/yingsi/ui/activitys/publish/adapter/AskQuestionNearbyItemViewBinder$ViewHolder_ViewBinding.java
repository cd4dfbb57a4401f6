/*
 * Connects a nearby-item ViewHolder to its row views and later releases them. The constructor
 * looks up the check icon and the label in the inflated row and stores them on the holder, and
 * unbind drops those references.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class AskQuestionNearbyItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public AskQuestionNearbyItemViewBinder.ViewHolder target;

  @UiThread
  public AskQuestionNearbyItemViewBinder$ViewHolder_ViewBinding(
      AskQuestionNearbyItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the row lacks the id or the view has another type, so a layout
    // change shows up here.
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'checkIcon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionNearbyItemViewBinder.ViewHolder target = this.target;
    // Because target is cleared below, a second unbind always ends in this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkIcon = null;
    target.text = null;
  }
}
