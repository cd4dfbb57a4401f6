/*
 * Binds the eight views of a letter session row onto the matching public fields of
 * LetterSessionItemViewBinder.ViewHolder, and nulls them on unbind. The views run from avatar and
 * nickname through content, time and unread count to the mute icon and point. Every lookup is
 * required, so a layout missing any of these ids fails at construction instead of leaving a null
 * field.
 */
package com.bramelix.yingsi.ui.activitys.letter.adapter.sessionlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.ui.widget.NickNameTextView;
import com.weitu666.weitu.R;

public class LetterSessionItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public LetterSessionItemViewBinder.ViewHolder target;

  @UiThread
  public LetterSessionItemViewBinder$ViewHolder_ViewBinding(LetterSessionItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CustomImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", NickNameTextView.class);
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon_v, "field 'iconV'", CustomImageView.class);
    target.letterContent = Utils.findRequiredViewAsType(source, R.id.letter_content, "field 'letterContent'", TextView.class);
    target.letterTime = Utils.findRequiredViewAsType(source, R.id.letter_time, "field 'letterTime'", TextView.class);
    target.letterUnreadCount = Utils.findRequiredViewAsType(source, R.id.letter_unread_count, "field 'letterUnreadCount'", TextView.class);
    target.muteIcon = Utils.findRequiredViewAsType(source, R.id.mute_icon, "field 'muteIcon'", ImageView.class);
    // mutePoint is looked up without a type cast, so it stays a plain View and any view class in
    // the layout is accepted.
    target.mutePoint = Utils.findRequiredView(source, R.id.mute_point, "field 'mutePoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterSessionItemViewBinder.ViewHolder target = this.target;
    // Repeated unbind throws, since target is cleared before the fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.iconV = null;
    target.letterContent = null;
    target.letterTime = null;
    target.letterUnreadCount = null;
    target.muteIcon = null;
    target.mutePoint = null;
  }
}
