/*
 * Wires the twelve view fields of a FoundRecommendUserItemViewBinder.ViewHolder to views found by
 * id inside one inflated list row, and clears those fields again on unbind. ButterKnife.bind finds
 * this class by appending _ViewBinding to the holder's class name, so the class name must keep
 * that exact form. The constructor must run before the holder's fields are read, and unbind may
 * run only once per binding.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.recommend_user;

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

public class FoundRecommendUserItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public FoundRecommendUserItemViewBinder.ViewHolder target;

  @UiThread
  public FoundRecommendUserItemViewBinder$ViewHolder_ViewBinding(
      FoundRecommendUserItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class.
    // The quoted field name only appears in that error message, so a mismatch between the layout
    // and the holder fails when the row is created, not later when it is bound.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.nicknameView = Utils.findRequiredViewAsType(source, R.id.nickname_view, "field 'nicknameView'", NickNameTextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", UserAvatarView.class);
    target.interested_text = Utils.findRequiredViewAsType(source, R.id.interested_text, "field 'interested_text'", TextView.class);
    target.release_text = Utils.findRequiredViewAsType(source, R.id.release_text, "field 'release_text'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", CustomImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", CustomImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image3'", CustomImageView.class);
    target.image1Logo = Utils.findRequiredViewAsType(source, R.id.image_1_logo, "field 'image1Logo'", ImageView.class);
    target.image2Logo = Utils.findRequiredViewAsType(source, R.id.image_2_logo, "field 'image2Logo'", ImageView.class);
    target.image3Logo = Utils.findRequiredViewAsType(source, R.id.image_3_logo, "field 'image3Logo'", ImageView.class);
    target.vIconImageView = Utils.findRequiredViewAsType(source, R.id.vIconImageView, "field 'vIconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing, so a second unbind finds null
    // and throws instead of silently running twice.
    FoundRecommendUserItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be collected even if the holder object
    // itself stays reachable.
    target.cardView = null;
    target.nicknameView = null;
    target.avatarView = null;
    target.interested_text = null;
    target.release_text = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image1Logo = null;
    target.image2Logo = null;
    target.image3Logo = null;
    target.vIconImageView = null;
  }
}
