/*
 * Connects each LookAnswerActivity view field to the view with the matching id under source, each
 * lookup required and checked against the field's type. Clicks on the close button go through a
 * debouncing listener to onViewClicked. unbind reverses this by clearing every field and the click
 * listener, and throws if called a second time because target is already null by then.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.ui.widget.ListItemVideoContainer;
import com.bramelix.yingsi.ui.widget.WTDragCloseLayout;
import com.bramelix.yingsi.ui.widget.useravatar.UserAvatarLayout35;
import com.weitu666.weitu.R;

public class LookAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  public LookAnswerActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been cleared.
   */
  public View closeView;

  @UiThread
  public LookAnswerActivity_ViewBinding(final LookAnswerActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.mediaImageView = Utils.findRequiredViewAsType(source, R.id.media_image_view, "field 'mediaImageView'", CustomImageView.class);
    // The close view is found once and used both for the field and for the click handler, so its
    // description names both.
    view = Utils.findRequiredView(source, R.id.close_image_view, "field 'closeImageView' and method 'onViewClicked'");
    target.closeImageView = Utils.castView(view, R.id.close_image_view, "field 'closeImageView'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks so finish is not triggered repeatedly by
    // one tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.askQuestionTextView = Utils.findRequiredViewAsType(source, R.id.ask_question_text_view, "field 'askQuestionTextView'", TextView.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_text_view, "field 'questionTextView'", TextView.class);
    target.userAvatarLayout = Utils.findRequiredViewAsType(source, R.id.user_avatar_layout, "field 'userAvatarLayout'", UserAvatarLayout35.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'userNameTextView'", TextView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", RelativeLayout.class);
    target.bottomContentLayout = Utils.findRequiredViewAsType(source, R.id.bottom_content_layout, "field 'bottomContentLayout'", RelativeLayout.class);
    target.answerTextView = Utils.findRequiredViewAsType(source, R.id.answer_text_view, "field 'answerTextView'", TextView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", ListItemVideoContainer.class);
    target.soundOffView = Utils.findRequiredViewAsType(source, R.id.sound_off_view, "field 'soundOffView'", CheckBox.class);
    target.wtDetailsImageLayout = Utils.findRequiredViewAsType(source, R.id.wt_details_image_layout, "field 'wtDetailsImageLayout'", RelativeLayout.class);
    target.wtDragCloseLayout = Utils.findRequiredViewAsType(source, R.id.wt_gesture_view, "field 'wtDragCloseLayout'", WTDragCloseLayout.class);
    target.wdAnswerTopBgImageView = Utils.findRequiredViewAsType(source, R.id.wd_answer_top_bg_image_view, "field 'wdAnswerTopBgImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookAnswerActivity target = this.target;
    // A second unbind fails here instead of clearing fields that were already reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaImageView = null;
    target.closeImageView = null;
    target.askQuestionTextView = null;
    target.questionTextView = null;
    target.userAvatarLayout = null;
    target.userNameTextView = null;
    target.userInfoLayout = null;
    target.bottomContentLayout = null;
    target.answerTextView = null;
    target.videoContainer = null;
    target.soundOffView = null;
    target.wtDetailsImageLayout = null;
    target.wtDragCloseLayout = null;
    target.wdAnswerTopBgImageView = null;

    // Detaching the listener releases its reference to the old target activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
