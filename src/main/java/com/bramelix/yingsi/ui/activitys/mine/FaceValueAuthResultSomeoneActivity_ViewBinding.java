/*
 * Binds the view fields of the result screen for another person's face value. Five views are
 * looked up, checked against their widget types and stored in the activity. The increase button
 * gets a debounced listener that calls onViewClicked. unbind may run only once: it drops the
 * target, nulls the five fields and detaches the listener through the button reference kept here.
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

public class FaceValueAuthResultSomeoneActivity_ViewBinding implements Unbinder {
  public FaceValueAuthResultSomeoneActivity target;

  /**
   * Held only so unbind can remove the listener, since this button is not stored in any activity
   * field.
   */
  public View increFaceValueBtnView;

  @UiThread
  public FaceValueAuthResultSomeoneActivity_ViewBinding(
      final FaceValueAuthResultSomeoneActivity target, View source) {
    this.target = target;

    View view;
    target.faceValueImageView = Utils.findRequiredViewAsType(source, R.id.face_value_image_view, "field 'faceValueImageView'", CustomRoundedImageView.class);
    target.faceValueView = Utils.findRequiredViewAsType(source, R.id.face_value_view, "field 'faceValueView'", TextView.class);
    target.faceValueScoreView = Utils.findRequiredViewAsType(source, R.id.face_value_score_view, "field 'faceValueScoreView'", TextView.class);
    target.faceValueTextView = Utils.findRequiredViewAsType(source, R.id.face_value_text_view, "field 'faceValueTextView'", TextView.class);
    target.faceValueStarImageView = Utils.findRequiredViewAsType(source, R.id.face_value_star_image_view, "field 'faceValueStarImageView'", CustomRoundedImageView.class);
    // A missing button id throws here, with the quoted method named in the message.
    view = Utils.findRequiredView(source, R.id.incre_face_value_btn, "method 'onViewClicked'");
    increFaceValueBtnView = view;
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
    FaceValueAuthResultSomeoneActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceValueImageView = null;
    target.faceValueView = null;
    target.faceValueScoreView = null;
    target.faceValueTextView = null;
    target.faceValueStarImageView = null;

    increFaceValueBtnView.setOnClickListener(null);
    increFaceValueBtnView = null;
  }
}
