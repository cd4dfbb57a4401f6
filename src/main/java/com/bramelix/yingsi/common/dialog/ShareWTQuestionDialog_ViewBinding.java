/*
 * Generated ButterKnife binding for ShareWTQuestionDialog. The constructor looks up each annotated
 * view in the source view, casts it into the dialog's public fields and wires click listeners to
 * onViewClicked; unbind reverses this. ButterKnife.bind in the dialog creates this object and
 * returns it as the Unbinder that dismiss calls. The ids and field names here must stay in step
 * with the dialog's annotations and the layout.
 */
package com.bramelix.yingsi.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class ShareWTQuestionDialog_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as already released.
   */
  public ShareWTQuestionDialog target;

  /**
   * References to the views that got a click listener, kept so unbind can detach them. This
   * includes the cancel button, which has no field on the dialog.
   */
  public View shareWechatViewRef;
  public View shareWechatTimelineViewRef;
  public View shareQqViewRef;
  public View shareQzoneViewRef;
  public View shareWeiboViewRef;
  public View cancelBtnViewRef;

  @UiThread
  public ShareWTQuestionDialog_ViewBinding(ShareWTQuestionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // absent from the layout, so a layout change fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.share_wechat_view, "field 'shareWechatView' and method 'onViewClicked'");
    // castView checks the view's type and throws if it isn't a TextView.
    target.shareWechatView = Utils.castView(view, R.id.share_wechat_view, "field 'shareWechatView'", TextView.class);
    shareWechatViewRef = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // runs its posted re-enable, so a fast double tap can't start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_timeline_view, "field 'shareWechatTimelineView' and method 'onViewClicked'");
    target.shareWechatTimelineView = Utils.castView(view, R.id.share_wechat_timeline_view, "field 'shareWechatTimelineView'", TextView.class);
    shareWechatTimelineViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_view, "field 'shareQqView' and method 'onViewClicked'");
    target.shareQqView = Utils.castView(view, R.id.share_qq_view, "field 'shareQqView'", TextView.class);
    shareQqViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone_view, "field 'shareQzoneView' and method 'onViewClicked'");
    target.shareQzoneView = Utils.castView(view, R.id.share_qzone_view, "field 'shareQzoneView'", TextView.class);
    shareQzoneViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo_view, "field 'shareWeiboView' and method 'onViewClicked'");
    target.shareWeiboView = Utils.castView(view, R.id.share_weibo_view, "field 'shareWeiboView'", TextView.class);
    shareWeiboViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler are looked up and cast in a single step.
    target.dialogTitleTipsView = Utils.findRequiredViewAsType(source, R.id.dialog_title_tips_view, "field 'dialogTitleTipsView'", TextView.class);
    target.shareImageViewContainer = Utils.findRequiredViewAsType(source, R.id.share_image_view_container, "field 'shareImageViewContainer'", FrameLayout.class);
    target.questionBgImageView = Utils.findRequiredViewAsType(source, R.id.question_bg_image_view, "field 'questionBgImageView'", CustomImageView.class);
    target.questionBgLayout = Utils.findRequiredViewAsType(source, R.id.question_bg_layout, "field 'questionBgLayout'", RelativeLayout.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_text_view, "field 'questionTextView'", TextView.class);
    target.userAvatarImageView = Utils.findRequiredViewAsType(source, R.id.user_avatar_image_view, "field 'userAvatarImageView'", CustomImageView.class);
    target.faceImageView = Utils.findRequiredViewAsType(source, R.id.face_image_view, "field 'faceImageView'", CustomImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'userNameTextView'", TextView.class);
    target.shareTypeLayout = Utils.findRequiredViewAsType(source, R.id.share_type_layout, "field 'shareTypeLayout'", LinearLayout.class);
    target.againLoadBtn = Utils.findRequiredViewAsType(source, R.id.again_load_btn, "field 'againLoadBtn'", TextView.class);
    target.askValueTv = Utils.findRequiredViewAsType(source, R.id.askValueTv, "field 'askValueTv'", TextView.class);
    // The cancel button has a handler but no field, so only its reference is kept.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareWTQuestionDialog target = this.target;
    // A second unbind throws, which is why the dialog nulls its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the dialog's null checks make late network callbacks return without
    // touching views.
    target.shareWechatView = null;
    target.shareWechatTimelineView = null;
    target.shareQqView = null;
    target.shareQzoneView = null;
    target.shareWeiboView = null;
    target.dialogTitleTipsView = null;
    target.shareImageViewContainer = null;
    target.questionBgImageView = null;
    target.questionBgLayout = null;
    target.questionTextView = null;
    target.userAvatarImageView = null;
    target.faceImageView = null;
    target.userNameTextView = null;
    target.shareTypeLayout = null;
    target.againLoadBtn = null;
    target.askValueTv = null;

    // Detaching the listeners stops clicks from reaching the dialog through this binding. The
    // retry button's listener, set directly in the dialog's constructor, is not part of this
    // binding and stays in place.
    shareWechatViewRef.setOnClickListener(null);
    shareWechatViewRef = null;
    shareWechatTimelineViewRef.setOnClickListener(null);
    shareWechatTimelineViewRef = null;
    shareQqViewRef.setOnClickListener(null);
    shareQqViewRef = null;
    shareQzoneViewRef.setOnClickListener(null);
    shareQzoneViewRef = null;
    shareWeiboViewRef.setOnClickListener(null);
    shareWeiboViewRef = null;
    cancelBtnViewRef.setOnClickListener(null);
    cancelBtnViewRef = null;
  }
}
