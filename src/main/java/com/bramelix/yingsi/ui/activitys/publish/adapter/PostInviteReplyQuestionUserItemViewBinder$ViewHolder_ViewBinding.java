/*
 * Looks up the three views of an invite-user row inside a source view, stores them on the
 * ViewHolder and clears them again on unbind. findRequiredViewAsType fails when an id is absent or
 * has another type, and uses the quoted field text in its message.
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

public class PostInviteReplyQuestionUserItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public PostInviteReplyQuestionUserItemViewBinder.ViewHolder target;

  @UiThread
  public PostInviteReplyQuestionUserItemViewBinder$ViewHolder_ViewBinding(
      PostInviteReplyQuestionUserItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", CustomImageView.class);
    target.nicknameView = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nicknameView'", TextView.class);
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'checkIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostInviteReplyQuestionUserItemViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nicknameView = null;
    target.checkIcon = null;
  }
}
