/*
 * Wires a week super-story row's ViewHolder to its inflated views. The constructor looks up the
 * image, avatar, nickname, label, like icon and like layout by id under the source view and
 * assigns them to the holder's fields. unbind clears the same six fields and throws on a second
 * call, because target is nulled the first time.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.weekstory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.ui.activitys.home.widget.FoundLikeEventLayout;
import com.bramelix.yingsi.ui.widget.UserAvatarView;
import com.weitu666.weitu.R;

public class WeekSuperStoryItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public WeekSuperStoryItemViewBinder.ViewHolder target;

  @UiThread
  public WeekSuperStoryItemViewBinder$ViewHolder_ViewBinding(
      WeekSuperStoryItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing or the view is not of the stated
    // class, so layout and field types must stay in step.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageview'", CustomImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", UserAvatarView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.likeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", FoundLikeEventLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekSuperStoryItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.avatar = null;
    target.nickname = null;
    target.label = null;
    target.likeIcon = null;
    target.likeLayout = null;
  }
}
