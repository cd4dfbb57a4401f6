/*
 * Fills the six view fields of a UserItemViewBinder.ViewHolder from its row layout, and clears
 * them again on unbind. The constructor looks up each id under the given root view and casts it to
 * the field's type. unbind drops the holder reference before anything else, so a second unbind
 * call throws instead of clearing twice.
 */
package com.bramelix.yingsi.ui.activitys.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.useravatar.AvatarView;
import com.weitu666.weitu.R;

public class UserItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public UserItemViewBinder.ViewHolder holder;

  @UiThread
  public UserItemViewBinder$ViewHolder_ViewBinding(UserItemViewBinder.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType fails if the id is missing from the inflated layout or has another
    // view type, and its message names the field. The layout and these ids must therefore change
    // together.
    holder.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    holder.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    holder.askBtn = Utils.findRequiredViewAsType(source, R.id.askBtn, "field 'askBtn'", TextView.class);
    holder.mssageTv = Utils.findRequiredViewAsType(source, R.id.mssageTv, "field 'mssageTv'", TextView.class);
    holder.answerDetailsTv = Utils.findRequiredViewAsType(source, R.id.answerDetailsTv, "field 'answerDetailsTv'", TextView.class);
    holder.vIconImageView = Utils.findRequiredViewAsType(source, R.id.vIconImageView, "field 'vIconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserItemViewBinder.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.avatarView = null;
    holder.userNameTv = null;
    holder.askBtn = null;
    holder.mssageTv = null;
    holder.answerDetailsTv = null;
    holder.vIconImageView = null;
  }
}
