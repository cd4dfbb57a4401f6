/*
 * Connects a fan-invite ViewHolder to its avatar, nickname and check views, and nulls them on
 * unbind, throwing if the bindings were already cleared.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class FansItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public FansItemViewBinder.ViewHolder target;

  @UiThread
  public FansItemViewBinder$ViewHolder_ViewBinding(FansItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CustomImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    // The check view is looked up without a type, so any View with that id works, and only its
    // selected state is used.
    target.check = Utils.findRequiredView(source, R.id.check, "field 'check'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FansItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.check = null;
  }
}
