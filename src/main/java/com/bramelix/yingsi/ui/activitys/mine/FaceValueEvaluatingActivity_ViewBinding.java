/*
 * Binds the four views of the evaluation screen (the scan line, the two rounded images and the
 * tips text) into the activity's fields. A lookup fails with an exception naming the field if an
 * id is missing or has another type. unbind nulls all four fields and may be called only once.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.weitu666.weitu.R;

public class FaceValueEvaluatingActivity_ViewBinding implements Unbinder {
  public FaceValueEvaluatingActivity target;

  @UiThread
  public FaceValueEvaluatingActivity_ViewBinding(FaceValueEvaluatingActivity target, View source) {
    this.target = target;

    target.scanLineView = Utils.findRequiredViewAsType(source, R.id.scan_line_view, "field 'scanLineView'", ImageView.class);
    target.uploadImageView = Utils.findRequiredViewAsType(source, R.id.upload_image_view, "field 'uploadImageView'", CustomRoundedImageView.class);
    target.liveBodyImageView = Utils.findRequiredViewAsType(source, R.id.live_body_image_view, "field 'liveBodyImageView'", CustomRoundedImageView.class);
    target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.tips_text_view, "field 'tipsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceValueEvaluatingActivity target = this.target;
    // The target is read and nulled before the fields are cleared, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanLineView = null;
    target.uploadImageView = null;
    target.liveBodyImageView = null;
    target.tipsTextView = null;
  }
}
