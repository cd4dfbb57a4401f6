/*
 * Looks up twenty-one views in a source view hierarchy by resource id, stores each into a matching
 * field of a HomeFollowFragment, and nulls them all again on unbind. The views fall into three id
 * groups: the publish media status row, the change-face status row and the answer status row. Each
 * group has an image, a loading text and two Lottie animation layers. The constructor runs on the
 * UI thread against the fragment's inflated layout, and unbind may be called once only, since a
 * second call throws.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weitu666.weitu.R;

/**
 * Holds the fragment only between construction and unbind, so after unbind the binding no longer
 * references the fragment.
 */
public class HomeFollowFragment_ViewBinding implements Unbinder {
  public HomeFollowFragment target;

  /**
   * Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which throws an
   * IllegalStateException naming the quoted field when the id is absent from source or the view is
   * not of the given class. A layout change that drops or retypes one of these ids therefore
   * breaks construction instead of leaving a null field.
   */
  @UiThread
  public HomeFollowFragment_ViewBinding(HomeFollowFragment target, View source) {
    this.target = target;

    // Publish media group: thumbnail, loading and retry texts, the two Lottie layers, and the root
    // and delete-on-fail containers.
    target.publishMediaImageView = Utils.findRequiredViewAsType(source, R.id.publish_media_image_view, "field 'publishMediaImageView'", RoundedImageView.class);
    target.publishLoadingView = Utils.findRequiredViewAsType(source, R.id.publish_loading_view, "field 'publishLoadingView'", TextView.class);
    target.publishFailRetryView = Utils.findRequiredViewAsType(source, R.id.publish_fail_retry_view, "field 'publishFailRetryView'", TextView.class);
    target.afterWaveAnimView = Utils.findRequiredViewAsType(source, R.id.after_wave_anim_view, "field 'afterWaveAnimView'", LottieAnimationView.class);
    target.frontRiseAnimView = Utils.findRequiredViewAsType(source, R.id.front_rise_anim_view, "field 'frontRiseAnimView'", LottieAnimationView.class);
    target.publishYsRootLayout = Utils.findRequiredViewAsType(source, R.id.publish_ys_root_layout, "field 'publishYsRootLayout'", RelativeLayout.class);
    target.deletePublishYsFailLayout = Utils.findRequiredViewAsType(source, R.id.delete_publish_ys_fail_layout, "field 'deletePublishYsFailLayout'", RelativeLayout.class);
    target.deletePublishYsFailView = Utils.findRequiredViewAsType(source, R.id.delete_publish_ys_fail_view, "field 'deletePublishYsFailView'", ImageView.class);
    // Change-face group; unlike the other two groups it has no retry text and no delete control.
    target.publishChangeFaceRootLayout = Utils.findRequiredViewAsType(source, R.id.publish_change_face_root_layout, "field 'publishChangeFaceRootLayout'", RelativeLayout.class);
    target.publishFaceImageView = Utils.findRequiredViewAsType(source, R.id.publish_face_image_view, "field 'publishFaceImageView'", ImageView.class);
    target.publishFaceLoadingView = Utils.findRequiredViewAsType(source, R.id.publish_face_loading_view, "field 'publishFaceLoadingView'", TextView.class);
    target.afterFaceWaveAnimView = Utils.findRequiredViewAsType(source, R.id.after_face_wave_anim_view, "field 'afterFaceWaveAnimView'", LottieAnimationView.class);
    target.frontFaceRiseAnimView = Utils.findRequiredViewAsType(source, R.id.front_face_rise_anim_view, "field 'frontFaceRiseAnimView'", LottieAnimationView.class);
    // Answer group, mirroring the publish media group with its own ids.
    target.publishAnswerMediaImageView = Utils.findRequiredViewAsType(source, R.id.publish_answer_media_image_view, "field 'publishAnswerMediaImageView'", RoundedImageView.class);
    target.publishAnswerLoadingView = Utils.findRequiredViewAsType(source, R.id.publish_answer_loading_view, "field 'publishAnswerLoadingView'", TextView.class);
    target.publishAnswerFailRetryView = Utils.findRequiredViewAsType(source, R.id.publish_answer_fail_retry_view, "field 'publishAnswerFailRetryView'", TextView.class);
    target.deletePublishAnswerFailView = Utils.findRequiredViewAsType(source, R.id.delete_publish_answer_fail_view, "field 'deletePublishAnswerFailView'", ImageView.class);
    target.deletePublishAnswerFailLayout = Utils.findRequiredViewAsType(source, R.id.delete_publish_answer_fail_layout, "field 'deletePublishAnswerFailLayout'", RelativeLayout.class);
    target.afterWaveAnswerAnimView = Utils.findRequiredViewAsType(source, R.id.after_wave_answer_anim_view, "field 'afterWaveAnswerAnimView'", LottieAnimationView.class);
    target.frontRiseAnswerAnimView = Utils.findRequiredViewAsType(source, R.id.front_rise_answer_anim_view, "field 'frontRiseAnswerAnimView'", LottieAnimationView.class);
    target.publishAnswerRootLayout = Utils.findRequiredViewAsType(source, R.id.publish_answer_root_layout, "field 'publishAnswerRootLayout'", RelativeLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must still run this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFollowFragment target = this.target;
    // The field is copied to a local and then nulled before any clearing, so a repeated call finds
    // null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here in the same order; a field added above
    // must also be nulled here, or the fragment keeps a view after its layout is gone.
    target.publishMediaImageView = null;
    target.publishLoadingView = null;
    target.publishFailRetryView = null;
    target.afterWaveAnimView = null;
    target.frontRiseAnimView = null;
    target.publishYsRootLayout = null;
    target.deletePublishYsFailLayout = null;
    target.deletePublishYsFailView = null;
    target.publishChangeFaceRootLayout = null;
    target.publishFaceImageView = null;
    target.publishFaceLoadingView = null;
    target.afterFaceWaveAnimView = null;
    target.frontFaceRiseAnimView = null;
    target.publishAnswerMediaImageView = null;
    target.publishAnswerLoadingView = null;
    target.publishAnswerFailRetryView = null;
    target.deletePublishAnswerFailView = null;
    target.deletePublishAnswerFailLayout = null;
    target.afterWaveAnswerAnimView = null;
    target.frontRiseAnswerAnimView = null;
    target.publishAnswerRootLayout = null;
  }
}
