/*
 * Attaches the avatar and nickname views of a recommended-user row to
 * RecommendUserItemViewBinder.ViewHolder and releases them on unbind, which may be called only
 * once.
 */
package com.bramelix.yingsi.ui.activitys.letter.adapter.sessionlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.weitu666.weitu.R;

public class RecommendUserItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public RecommendUserItemViewBinder.ViewHolder target;

  @UiThread
  public RecommendUserItemViewBinder$ViewHolder_ViewBinding(RecommendUserItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // The avatar field is read from the avatar_view id, not avatar, matching the @BindView on the
    // holder; the layout must contain that id or construction throws.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatar'", CustomImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", DaVTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendUserItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
  }
}
