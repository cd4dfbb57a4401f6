/*
 * Binds the view fields of a user search result row holder to views found by id in the row, and
 * clears them again on unbind. The constructor must run before the holder's fields are read, and
 * unbind may run only once.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class UserSearchResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  public UserSearchResultAdapter.ViewHolder target;

  @UiThread
  public UserSearchResultAdapter$ViewHolder_ViewBinding(UserSearchResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the row layout must contain all four views.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CustomImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    target.vIconImageView = Utils.findRequiredViewAsType(source, R.id.vIconImageView, "field 'vIconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.tipText = null;
    target.vIconImageView = null;
  }
}
