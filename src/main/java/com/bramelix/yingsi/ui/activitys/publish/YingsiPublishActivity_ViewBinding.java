/*
 * Binds the publish screen's view pager and its three tab views into the target activity's fields.
 * Each lookup throws if the id is missing under the source view. No click listeners are set here,
 * so unbind only nulls the fields. A second unbind throws because target is already cleared.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.NoScrollViewPager;
import com.weitu666.weitu.R;

public class YingsiPublishActivity_ViewBinding implements Unbinder {
  public YingsiPublishActivity target;

  @UiThread
  public YingsiPublishActivity_ViewBinding(YingsiPublishActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabGalleryView = Utils.findRequiredView(source, R.id.publish_tab_gallery, "field 'mTabGalleryView'");
    target.mTabPictureView = Utils.findRequiredView(source, R.id.publish_tab_picture, "field 'mTabPictureView'");
    target.mTabVideoView = Utils.findRequiredView(source, R.id.publish_tab_video, "field 'mTabVideoView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    YingsiPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail fast.
    this.target = null;

    target.mViewPager = null;
    target.mTabGalleryView = null;
    target.mTabPictureView = null;
    target.mTabVideoView = null;
  }
}
