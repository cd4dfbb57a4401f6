/*
 * Generated ButterKnife binding that copies the eight row views into
 * RecommendBigItemViewBinder.ViewHolder and later clears them. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's binary name plus "_ViewBinding", so the constructor
 * runs once per holder. unbind releases the views and may be called only once.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class RecommendBigItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; it is nulled on the first unbind, which is what
   * makes a second call fail.
   */
  public RecommendBigItemViewBinder.ViewHolder target;

  @UiThread
  public RecommendBigItemViewBinder$ViewHolder_ViewBinding(RecommendBigItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a view of another type, so every
    // layout from getLayoutResId must contain all eight ids.
    target.imageTop = Utils.findRequiredViewAsType(source, R.id.image_top, "field 'imageTop'", CustomImageView.class);
    target.imageBottom = Utils.findRequiredViewAsType(source, R.id.image_bottom, "field 'imageBottom'", CustomImageView.class);
    target.imageBig = Utils.findRequiredViewAsType(source, R.id.image_big, "field 'imageBig'", CustomImageView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
    target.clickLayer = Utils.findRequiredViewAsType(source, R.id.click_layer, "field 'clickLayer'", FrameLayout.class);
    target.bigMore = Utils.findRequiredViewAsType(source, R.id.big_more, "field 'bigMore'", ImageView.class);
    target.topMore = Utils.findRequiredViewAsType(source, R.id.top_more, "field 'topMore'", ImageView.class);
    target.bottomMore = Utils.findRequiredViewAsType(source, R.id.bottom_more, "field 'bottomMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendBigItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageTop = null;
    target.imageBottom = null;
    target.imageBig = null;
    target.videoContainer = null;
    target.clickLayer = null;
    target.bigMore = null;
    target.topMore = null;
    target.bottomMore = null;
  }
}
