/*
 * Binds the zoomable image, the loading animation and the close button of ImageDetailActivity from
 * its inflated layout, and clears all three in unbind. Binding runs on the UI thread, and the
 * fields must be bound before ImageDetailActivity.onCreate uses them. unbind throws if called a
 * second time, because the target is already null.
 */
package com.bramelix.yingsi.ui.activitys.common;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;
import com.weitu666.weitu.R;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  public ImageDetailActivity target;

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
    this.target = target;

    target.imageDetailsImageView = Utils.findRequiredViewAsType(source, R.id.image_details_image_view, "field 'imageDetailsImageView'", PhotoView.class);
    target.loadingAnimImageView = Utils.findRequiredViewAsType(source, R.id.loading_anim_image_view, "field 'loadingAnimImageView'", LottieAnimationView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageDetailsImageView = null;
    target.loadingAnimImageView = null;
    target.closeBtn = null;
  }
}
