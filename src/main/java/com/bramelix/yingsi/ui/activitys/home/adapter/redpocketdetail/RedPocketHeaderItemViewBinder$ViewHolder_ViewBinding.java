/*
 * Gives a RedPocketHeaderItemViewBinder.ViewHolder its four header views, the avatar and three
 * text views, by looking each one up by id in the inflated header, and clears them again on
 * unbind. ButterKnife.bind reaches this class through the holder's class name followed by
 * _ViewBinding.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.redpocketdetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.weitu666.weitu.R;

public class RedPocketHeaderItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public RedPocketHeaderItemViewBinder.ViewHolder target;

  @UiThread
  public RedPocketHeaderItemViewBinder$ViewHolder_ViewBinding(
      RedPocketHeaderItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, so a layout
    // mismatch shows up when the header is created.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'avatar'", CustomRoundedImageView.class);
    target.userTaskText = Utils.findRequiredViewAsType(source, R.id.who_task_ys_view, "field 'userTaskText'", TextView.class);
    target.pocketText = Utils.findRequiredViewAsType(source, R.id.number_red_pocket_receive_view, "field 'pocketText'", TextView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.task_ys_amount_view, "field 'amountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPocketHeaderItemViewBinder.ViewHolder target = this.target;
    // this.target is nulled before the fields are cleared, so calling unbind a second time throws
    // instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.userTaskText = null;
    target.pocketText = null;
    target.amountText = null;
  }
}
