/*
 * Binds an InviteFollowPostItemViewBinder.ViewHolder to its inflated row: each required view is
 * found by id, cast to the field's type and stored in the holder's public field, and unbind sets
 * them all back to null. The holder's fields are usable only after this constructor has run, and
 * unbind can succeed only once, because a second call finds target already null and throws.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter.task_setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.ui.widget.NickNameTextView;
import com.bramelix.yingsi.ui.widget.UserAvatarView;
import com.weitu666.weitu.R;

public class InviteFollowPostItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which is how a repeated unbind is detected.
   */
  public InviteFollowPostItemViewBinder.ViewHolder target;

  @UiThread
  public InviteFollowPostItemViewBinder$ViewHolder_ViewBinding(
      InviteFollowPostItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field when the id is absent
    // from source or the view has another type, so a layout change that drops one of these ids
    // fails here rather than later in onBindViewHolder.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.nicknameView = Utils.findRequiredViewAsType(source, R.id.nickname_view, "field 'nicknameView'", NickNameTextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", UserAvatarView.class);
    target.tasking_text = Utils.findRequiredViewAsType(source, R.id.tasking_text, "field 'tasking_text'", TextView.class);
    target.interested_text = Utils.findRequiredViewAsType(source, R.id.interested_text, "field 'interested_text'", TextView.class);
    target.release_text = Utils.findRequiredViewAsType(source, R.id.release_text, "field 'release_text'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", CustomImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", CustomImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image3'", CustomImageView.class);
    target.image1Logo = Utils.findRequiredViewAsType(source, R.id.image_1_logo, "field 'image1Logo'", ImageView.class);
    target.image2Logo = Utils.findRequiredViewAsType(source, R.id.image_2_logo, "field 'image2Logo'", ImageView.class);
    target.image3Logo = Utils.findRequiredViewAsType(source, R.id.image_3_logo, "field 'image3Logo'", ImageView.class);
    target.inviteCheckIcon = Utils.findRequiredViewAsType(source, R.id.invite_check_icon, "field 'inviteCheckIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFollowPostItemViewBinder.ViewHolder target = this.target;
    // Guard against a second unbind, which would otherwise silently re-null already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the binding no longer points at the holder
    // whatever happens next.
    this.target = null;

    // Dropping every view reference lets the holder outlive its view tree without keeping it
    // alive.
    target.cardView = null;
    target.nicknameView = null;
    target.avatarView = null;
    target.tasking_text = null;
    target.interested_text = null;
    target.release_text = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image1Logo = null;
    target.image2Logo = null;
    target.image3Logo = null;
    target.inviteCheckIcon = null;
  }
}
