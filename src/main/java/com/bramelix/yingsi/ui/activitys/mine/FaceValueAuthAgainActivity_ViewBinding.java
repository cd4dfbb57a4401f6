/*
 * Binds FaceValueAuthAgainActivity's annotated views and its click handler to the inflated layout,
 * and removes them again. The constructor finds each view by id, stores it in the activity's
 * fields and routes both retry buttons to onViewClicked. unbind reverses all of this and can run
 * only once.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.weitu666.weitu.R;

public class FaceValueAuthAgainActivity_ViewBinding implements Unbinder {
  public FaceValueAuthAgainActivity target;

  /**
   * Kept so that unbind can remove the click listeners after the activity's fields have been
   * cleared.
   */
  public View againHumanAuthBtnView;

  public View againPhotoAuthBtnView;

  @UiThread
  public FaceValueAuthAgainActivity_ViewBinding(final FaceValueAuthAgainActivity target, View source) {
    this.target = target;

    View view;
    target.faceValueImageView = Utils.findRequiredViewAsType(source, R.id.face_value_image_view, "field 'faceValueImageView'", CustomRoundedImageView.class);
    // findRequiredView throws if the layout lacks this id, and the message names the field and
    // method.
    view = Utils.findRequiredView(source, R.id.again_human_face_value_auth_btn, "field 'againHumanFaceValueAuthBtn' and method 'onViewClicked'");
    target.againHumanFaceValueAuthBtn = Utils.castView(view, R.id.again_human_face_value_auth_btn, "field 'againHumanFaceValueAuthBtn'", TextView.class);
    againHumanAuthBtnView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.again_photo_face_value_auth_btn, "field 'againPhotoFaceValueAuthBtn' and method 'onViewClicked'");
    target.againPhotoFaceValueAuthBtn = Utils.castView(view, R.id.again_photo_face_value_auth_btn, "field 'againPhotoFaceValueAuthBtn'", TextView.class);
    againPhotoAuthBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceValueAuthAgainActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceValueImageView = null;
    target.againHumanFaceValueAuthBtn = null;
    target.againPhotoFaceValueAuthBtn = null;

    againHumanAuthBtnView.setOnClickListener(null);
    againHumanAuthBtnView = null;
    againPhotoAuthBtnView.setOnClickListener(null);
    againPhotoAuthBtnView = null;
  }
}
