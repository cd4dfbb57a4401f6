/*
 * Connects FunProgramOneKeyChangeFaceActivity to its layout. The constructor finds six required
 * views in source and assigns them to the activity's fields. It routes clicks on the photo, the
 * change button and the create button to onViewClicked. Those three clickable views are also held
 * here so that unbind can detach their listeners after clearing the activity's fields.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class FunProgramOneKeyChangeFaceActivity_ViewBinding implements Unbinder {
  public FunProgramOneKeyChangeFaceActivity target;

  public View facePhotoView;

  public View changeFacePhotoView;

  public View oneKeyCreateView;

  @UiThread
  public FunProgramOneKeyChangeFaceActivity_ViewBinding(
      final FunProgramOneKeyChangeFaceActivity target, View source) {
    this.target = target;

    View view;
    // Views that need both a field and a click listener use findRequiredView plus castView, so the
    // same View can be kept for unbind. Views with only a field use findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.face_photo_image_view, "field 'facePhotoImageView' and method 'onViewClicked'");
    target.facePhotoImageView = Utils.castView(view, R.id.face_photo_image_view, "field 'facePhotoImageView'", ImageView.class);
    facePhotoView = view;
    // Clicks pass through DebouncingOnClickListener, which ignores taps that come too soon after
    // the previous one, before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_face_photo_btn, "field 'changeFacePhotoBtn' and method 'onViewClicked'");
    target.changeFacePhotoBtn = Utils.castView(view, R.id.change_face_photo_btn, "field 'changeFacePhotoBtn'", ImageView.class);
    changeFacePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tips view and the two fun program views take no clicks, so no View is kept for them.
    target.changeFacePhotoTipsView = Utils.findRequiredViewAsType(source, R.id.change_face_photo_tips_view, "field 'changeFacePhotoTipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.one_key_create_btn, "field 'oneKeyCreateBtn' and method 'onViewClicked'");
    target.oneKeyCreateBtn = Utils.castView(view, R.id.one_key_create_btn, "field 'oneKeyCreateBtn'", TextView.class);
    oneKeyCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.funProgramColorView = Utils.findRequiredViewAsType(source, R.id.fun_program_color_view, "field 'funProgramColorView'", ImageView.class);
    target.funProgramNameView = Utils.findRequiredViewAsType(source, R.id.fun_program_name_view, "field 'funProgramNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunProgramOneKeyChangeFaceActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facePhotoImageView = null;
    target.changeFacePhotoBtn = null;
    target.changeFacePhotoTipsView = null;
    target.oneKeyCreateBtn = null;
    target.funProgramColorView = null;
    target.funProgramNameView = null;

    // Removing the listeners stops the kept views from calling back into the released activity.
    facePhotoView.setOnClickListener(null);
    facePhotoView = null;
    changeFacePhotoView.setOnClickListener(null);
    changeFacePhotoView = null;
    oneKeyCreateView.setOnClickListener(null);
    oneKeyCreateView = null;
  }
}
