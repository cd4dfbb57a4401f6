/*
 * Binds the three views of FaceTplImageFragment by id and nulls them on unbind. Each lookup throws
 * and names the field if the view is missing or has another type. unbind clears target first, so a
 * second call throws instead of running again.
 */
package com.bramelix.yingsi.ui.activitys.publish.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class FaceTplImageFragment_ViewBinding implements Unbinder {
  public FaceTplImageFragment target;

  @UiThread
  public FaceTplImageFragment_ViewBinding(FaceTplImageFragment target, View source) {
    this.target = target;

    // All three views are required, so the layout must keep these ids and types.
    target.mFaceTplImage = Utils.findRequiredViewAsType(source, R.id.face_tpl_image, "field 'mFaceTplImage'", CustomImageView.class);
    target.mFaceFocusLayout = Utils.findRequiredViewAsType(source, R.id.face_focus_rect_layout, "field 'mFaceFocusLayout'", FrameLayout.class);
    target.mSelectFaceGuideView = Utils.findRequiredViewAsType(source, R.id.select_face_guide_view, "field 'mSelectFaceGuideView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceTplImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaceTplImage = null;
    target.mFaceFocusLayout = null;
    target.mSelectFaceGuideView = null;
  }
}
