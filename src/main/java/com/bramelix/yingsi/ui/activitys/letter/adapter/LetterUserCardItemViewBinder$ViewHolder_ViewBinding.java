/*
 * Looks up the avatar and nickname views of a letter user-card row inside the given root view and
 * stores them on the holder's public fields, then clears them again on unbind. Construction must
 * happen before the fields are used, and unbind may run only once.
 */
package com.bramelix.yingsi.ui.activitys.letter.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.activitys.letter.widget.UserAvatarLetterUserCardView;
import com.bramelix.yingsi.ui.widget.LetterUserCardNickNameTextView;
import com.weitu666.weitu.R;

public class LetterUserCardItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public LetterUserCardItemViewBinder.ViewHolder target;

  @UiThread
  public LetterUserCardItemViewBinder$ViewHolder_ViewBinding(LetterUserCardItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", UserAvatarLetterUserCardView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", LetterUserCardNickNameTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterUserCardItemViewBinder.ViewHolder target = this.target;
    // A second unbind throws because target was already nulled, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
  }
}
