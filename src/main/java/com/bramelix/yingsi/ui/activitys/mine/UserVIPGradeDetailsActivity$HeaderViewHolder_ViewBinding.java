/*
 * Generated view binding for the VIP grade header holder. The constructor finds five views in the
 * inflated header layout by id, checks each against the declared widget type, and stores it in the
 * matching public field of the holder. unbind nulls those fields and its own target reference so
 * the holder no longer keeps the header views.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.weitu666.weitu.R;

public class UserVIPGradeDetailsActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  public UserVIPGradeDetailsActivity.HeaderViewHolder target;

  @UiThread
  public UserVIPGradeDetailsActivity$HeaderViewHolder_ViewBinding(
      UserVIPGradeDetailsActivity.HeaderViewHolder target, View source) {
    this.target = target;

    target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'userAvatarView'", CustomRoundedImageView.class);
    target.vipIconView = Utils.findRequiredViewAsType(source, R.id.vip_icon_view, "field 'vipIconView'", CustomImageView.class);
    target.vipTextView = Utils.findRequiredViewAsType(source, R.id.vip_text_view, "field 'vipTextView'", TextView.class);
    target.costTotalView = Utils.findRequiredViewAsType(source, R.id.cost_total_view, "field 'costTotalView'", TextView.class);
    target.bgRedPocketRectangleLayout = Utils.findRequiredViewAsType(source, R.id.bg_red_pocket_rectangle_layout, "field 'bgRedPocketRectangleLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserVIPGradeDetailsActivity.HeaderViewHolder target = this.target;
    // Because target is cleared on the next line, unbind works only once, and a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatarView = null;
    target.vipIconView = null;
    target.vipTextView = null;
    target.costTotalView = null;
    target.bgRedPocketRectangleLayout = null;
  }
}
