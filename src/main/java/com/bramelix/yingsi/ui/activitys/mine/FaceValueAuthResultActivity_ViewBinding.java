/*
 * Connects the face-value result screen to its layout. The constructor looks up twelve views in
 * the source view, checks each against its expected widget type and stores it in the activity's
 * fields. It then attaches debounced click listeners to two more views, and both forward to the
 * activity's onViewClicked. It keeps those two clickable views in its own fields because unbind
 * uses them to detach the listeners. unbind may run only once after construction: it clears the
 * target reference first, then nulls every field it set and removes both listeners.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.ui.widget.AnimImageView;
import com.weitu666.weitu.R;

public class FaceValueAuthResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  public FaceValueAuthResultActivity target;

  public View scoreLowLayoutView;

  public View increFaceValueBtnView;

  @UiThread
  public FaceValueAuthResultActivity_ViewBinding(final FaceValueAuthResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field when the id is missing from the
    // layout or the view is not of the given class, so a layout change fails here instead of
    // leaving a null field.
    target.faceValueImageView = Utils.findRequiredViewAsType(source, R.id.face_value_image_view, "field 'faceValueImageView'", CustomRoundedImageView.class);
    target.faceValueView = Utils.findRequiredViewAsType(source, R.id.face_value_view, "field 'faceValueView'", TextView.class);
    target.faceValueScoreView = Utils.findRequiredViewAsType(source, R.id.face_value_score_view, "field 'faceValueScoreView'", TextView.class);
    target.faceValueTextView = Utils.findRequiredViewAsType(source, R.id.face_value_text_view, "field 'faceValueTextView'", TextView.class);
    target.faceValueResultScoreLowBtn = Utils.findRequiredViewAsType(source, R.id.face_value_result_score_low_btn, "field 'faceValueResultScoreLowBtn'", TextView.class);
    target.faceValueStarImageView = Utils.findRequiredViewAsType(source, R.id.face_value_star_image_view, "field 'faceValueStarImageView'", CustomRoundedImageView.class);
    target.shareFaceValueBtn = Utils.findRequiredViewAsType(source, R.id.share_face_value_btn, "field 'shareFaceValueBtn'", AnimImageView.class);
    target.faceIcoSignView = Utils.findRequiredViewAsType(source, R.id.face_ico_sign_view, "field 'faceIcoSignView'", ImageView.class);
    target.shareInvtieLayout = Utils.findRequiredViewAsType(source, R.id.share_invtie_layout, "field 'shareInvtieLayout'", RelativeLayout.class);
    target.iUserAvatarImageView = Utils.findRequiredViewAsType(source, R.id.i_user_avatar_image_view, "field 'iUserAvatarImageView'", CustomRoundedImageView.class);
    target.iUserNameView = Utils.findRequiredViewAsType(source, R.id.i_user_name_view, "field 'iUserNameView'", TextView.class);
    target.inviteCodeTextView = Utils.findRequiredViewAsType(source, R.id.invite_code_text_view, "field 'inviteCodeTextView'", TextView.class);
    // Both clickable views share one handler, so onViewClicked has to tell them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.face_value_result_score_low_layout, "method 'onViewClicked'");
    scoreLowLayoutView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    FaceValueAuthResultActivity target = this.target;
    // Reading the field into a local before nulling it lets the rest of the method clear the
    // activity, while a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceValueImageView = null;
    target.faceValueView = null;
    target.faceValueScoreView = null;
    target.faceValueTextView = null;
    target.faceValueResultScoreLowBtn = null;
    target.faceValueStarImageView = null;
    target.shareFaceValueBtn = null;
    target.faceIcoSignView = null;
    target.shareInvtieLayout = null;
    target.iUserAvatarImageView = null;
    target.iUserNameView = null;
    target.inviteCodeTextView = null;

    // The listeners are removed before the references are dropped because each anonymous listener
    // captures the activity, which would otherwise stay reachable from the views.
    scoreLowLayoutView.setOnClickListener(null);
    scoreLowLayoutView = null;
    increFaceValueBtnView.setOnClickListener(null);
    increFaceValueBtnView = null;
  }
}
