/*
 * Connects a selectable-user ViewHolder to its avatar, nickname, check icon and self label, and
 * clears those four references on unbind.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class AskQuestionUserItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public AskQuestionUserItemViewBinder.ViewHolder target;

  @UiThread
  public AskQuestionUserItemViewBinder$ViewHolder_ViewBinding(
      AskQuestionUserItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup checks both the id and the view type, so avatar_view must be a
    // CustomImageView and the other three views must match their declared ImageView or TextView
    // types.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", CustomImageView.class);
    target.nicknameView = Utils.findRequiredViewAsType(source, R.id.nickname_view, "field 'nicknameView'", TextView.class);
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'checkIcon'", ImageView.class);
    target.textSelf = Utils.findRequiredViewAsType(source, R.id.text_self, "field 'textSelf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionUserItemViewBinder.ViewHolder target = this.target;
    // Clearing target before the fields means that a repeated unbind hits this exception instead
    // of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nicknameView = null;
    target.checkIcon = null;
    target.textSelf = null;
  }
}
