/*
 * Attaches a UserCardItemViewBinder.ViewHolder to its row view. The constructor finds the avatar
 * and nickname views in source and assigns them to the holder. unbind clears them again and can
 * succeed only once per binding.
 */
package com.bramelix.yingsi.ui.activitys.letter.adapter.usercard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.bramelix.yingsi.ui.widget.UserAvatarView;
import com.weitu666.weitu.R;

public class UserCardItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public UserCardItemViewBinder.ViewHolder viewHolder;

  @UiThread
  public UserCardItemViewBinder$ViewHolder_ViewBinding(UserCardItemViewBinder.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the row
    // layout must contain both views.
    viewHolder.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", UserAvatarView.class);
    viewHolder.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", DaVTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCardItemViewBinder.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the holder reference first is what makes a second unbind call reach the exception
    // above.
    this.viewHolder = null;

    viewHolder.avatar = null;
    viewHolder.nickname = null;
  }
}
