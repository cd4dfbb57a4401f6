/*
 * Generated ButterKnife binding for RecommendItemViewBinder.ViewHolder: the constructor looks up
 * the eight row views and stores them in the holder, and unbind nulls them again. It is reached
 * from ButterKnife.bind in the holder's constructor, once for each inflated row of
 * list_found_recommend_item.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.ui.activitys.home.widget.FoundLikeEventLayout;
import com.bramelix.yingsi.ui.widget.UserAvatarView;

public class RecommendItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held so unbind can find the holder; a null value means the bindings were already released.
   */
  public RecommendItemViewBinder.ViewHolder target;

  @UiThread
  public RecommendItemViewBinder$ViewHolder_ViewBinding(RecommendItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so the row layout must keep
    // every id listed here.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", CustomImageView.class);
    target.more = Utils.findRequiredViewAsType(source, com.weitu666.weitu.R.id.more, "field 'more'", ImageView.class);
    target.story = Utils.findRequiredViewAsType(source, com.weitu666.weitu.R.id.story, "field 'story'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.weitu666.weitu.R.id.avatar, "field 'avatar'", UserAvatarView.class);
    target.nickname = Utils.findRequiredViewAsType(source, com.weitu666.weitu.R.id.nickname, "field 'nickname'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, com.weitu666.weitu.R.id.label, "field 'label'", TextView.class);
    target.likeIcon = Utils.findRequiredViewAsType(source, com.weitu666.weitu.R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, com.weitu666.weitu.R.id.like_layout, "field 'likeLayout'", FoundLikeEventLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendItemViewBinder.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.more = null;
    target.story = null;
    target.avatar = null;
    target.nickname = null;
    target.label = null;
    target.likeIcon = null;
    target.likeLayout = null;
  }
}
