/*
 * Binds AnswerMediaContentFragment's views by id from its inflated layout and wires four of them,
 * the back, more, comments and play buttons, to the fragment's onViewClicked. Plain fields use
 * findRequiredViewAsType, and clickable ones use findRequiredView followed by castView, so a
 * missing id or a wrong view type throws during construction. The four clickable views are also
 * kept in this object's own fields, so unbind can remove their listeners after nulling every
 * fragment field. unbind may run only once.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.ui.widget.DoubleListItemVideoContainer;
import com.bramelix.yingsi.ui.widget.GestureDetectorImageView;
import com.bramelix.yingsi.ui.widget.spantextview.RichTextView;
import com.bramelix.yingsi.ui.widget.useravatar.UserAvatarLayout35;
import com.weitu666.weitu.R;

public class AnswerMediaContentFragment_ViewBinding implements Unbinder {
  public AnswerMediaContentFragment target;

  /**
   * The clickable views are held here as well as in the fragment, so unbind can still reach them
   * after the fragment's fields are nulled.
   */
  public View viewBackBtn;

  public View viewMoreBtn;

  public View viewPlayVideoBtn;

  public View viewLogCommentsBtn;

  /**
   * target is final because the anonymous click listeners capture this parameter rather than the
   * field.
   */
  @UiThread
  public AnswerMediaContentFragment_ViewBinding(final AnswerMediaContentFragment target,
      View source) {
    this.target = target;

    // view is reused for each clickable lookup. findRequiredView fetches the plain View that gets
    // the listener, then castView checks it and casts it for the typed fragment field.
    View view;
    target.itemTypeTv = Utils.findRequiredViewAsType(source, R.id.itemTypeTv, "field 'itemTypeTv'", TextView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", DoubleListItemVideoContainer.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", GestureDetectorImageView.class);
    target.loadingAnimImageView = Utils.findRequiredViewAsType(source, R.id.loading_anim_image_view, "field 'loadingAnimImageView'", LottieAnimationView.class);
    target.topBgImageView = Utils.findRequiredViewAsType(source, R.id.top_bg_image_view, "field 'topBgImageView'", ImageView.class);
    // The description string names both the field and the method, so the exception raised for a
    // missing id says what it was needed for.
    view = Utils.findRequiredView(source, R.id.back_btn_view, "field 'backBtnView' and method 'onViewClicked'");
    target.backBtnView = Utils.castView(view, R.id.back_btn_view, "field 'backBtnView'", ImageView.class);
    viewBackBtn = view;
    // Each listener forwards the clicked view itself, so onViewClicked can tell the four buttons
    // apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each plain field is bound in a single call that throws on its own failure. The lookup order
    // only decides which missing id is reported first.
    target.backTopLayout = Utils.findRequiredViewAsType(source, R.id.back_top_layout, "field 'backTopLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.more_btn_view, "field 'moreBtnView' and method 'onViewClicked'");
    target.moreBtnView = Utils.castView(view, R.id.more_btn_view, "field 'moreBtnView'", ImageView.class);
    viewMoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Three layouts bound back to back are typed as RelativeLayout, and a view of another class
    // under these ids makes the lookup throw.
    target.barOperationLayout = Utils.findRequiredViewAsType(source, R.id.bar_operation_layout, "field 'barOperationLayout'", RelativeLayout.class);
    target.backBtnLayout = Utils.findRequiredViewAsType(source, R.id.back_btn_layout, "field 'backBtnLayout'", RelativeLayout.class);
    target.logShareBtnView = Utils.findRequiredViewAsType(source, R.id.log_share_btn_view, "field 'logShareBtnView'", ImageView.class);
    target.logGiftBtnView = Utils.findRequiredViewAsType(source, R.id.log_gift_btn_view, "field 'logGiftBtnView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.log_comments_btn_view, "field 'logCommentsBtnView' and method 'onViewClicked'");
    target.logCommentsBtnView = Utils.castView(view, R.id.log_comments_btn_view, "field 'logCommentsBtnView'", TextView.class);
    viewLogCommentsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field and id are bound exactly as named in the layout and fragment; the description
    // string must match the field name for error messages to point at it.
    target.logLieksBtnView = Utils.findRequiredViewAsType(source, R.id.log_lieks_btn_view, "field 'logLieksBtnView'", TextView.class);
    target.logUserAvatarLayout = Utils.findRequiredViewAsType(source, R.id.log_user_avatar_layout, "field 'logUserAvatarLayout'", UserAvatarLayout35.class);
    target.rightOperationLayout = Utils.findRequiredViewAsType(source, R.id.right_operation_layout, "field 'rightOperationLayout'", RelativeLayout.class);
    target.askQuestionTextView = Utils.findRequiredViewAsType(source, R.id.ask_question_text_view, "field 'askQuestionTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'contentTextView'", RichTextView.class);
    target.bottomRootLayout = Utils.findRequiredViewAsType(source, R.id.bottom_root_layout, "field 'bottomRootLayout'", LinearLayout.class);
    target.lottieLikeView = Utils.findRequiredViewAsType(source, R.id.lottie_like_view, "field 'lottieLikeView'", LottieAnimationView.class);
    target.giftImgView = Utils.findRequiredViewAsType(source, R.id.gift_img_view, "field 'giftImgView'", ImageView.class);
    target.giftGiveNumberView = Utils.findRequiredViewAsType(source, R.id.gift_give_number_view, "field 'giftGiveNumberView'", TextView.class);
    target.giveGiftAnimLayout = Utils.findRequiredViewAsType(source, R.id.give_gift_anim_layout, "field 'giveGiftAnimLayout'", RelativeLayout.class);
    // soundOffView is typed as CheckBox, so the layout must supply a CheckBox or a subclass under
    // this id.
    target.soundOffView = Utils.findRequiredViewAsType(source, R.id.sound_off_view, "field 'soundOffView'", CheckBox.class);
    target.wtVideoCurrentPlayTimeTextView = Utils.findRequiredViewAsType(source, R.id.wt_video_current_play_time_text_view, "field 'wtVideoCurrentPlayTimeTextView'", TextView.class);
    target.wtVideoTotalTimeTextView = Utils.findRequiredViewAsType(source, R.id.wt_video_total_time_text_view, "field 'wtVideoTotalTimeTextView'", TextView.class);
    // The play button follows the same find, cast, retain and listen steps as the other three
    // clickable views.
    view = Utils.findRequiredView(source, R.id.play_video_btn, "field 'playVideoBtn' and method 'onViewClicked'");
    target.playVideoBtn = Utils.castView(view, R.id.play_video_btn, "field 'playVideoBtn'", ImageView.class);
    viewPlayVideoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The seek bar and its surrounding layout are bound separately, so the fragment can reach both
    // the control and its container.
    target.wtVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.wt_video_seek_bar, "field 'wtVideoSeekBar'", SeekBar.class);
    target.wtVideoSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.wt_video_seek_bar_layout, "field 'wtVideoSeekBarLayout'", LinearLayout.class);
    target.storyRootLayout = Utils.findRequiredViewAsType(source, R.id.story_root_layout, "field 'storyRootLayout'", RelativeLayout.class);
    // The last three lookups finish the constructor. If any throws, the fields bound earlier stay
    // set on the fragment even though the binding was never returned.
    target.useGemsWatchLayout = Utils.findRequiredViewAsType(source, R.id.useGemsWatchLayout, "field 'useGemsWatchLayout'", LinearLayout.class);
    target.useGemsTipsTv = Utils.findRequiredViewAsType(source, R.id.useGemsTipsTv, "field 'useGemsTipsTv'", TextView.class);
    target.useGemsBtn = Utils.findRequiredViewAsType(source, R.id.useGemsBtn, "field 'useGemsBtn'", TextView.class);
  }

  /**
   * unbind releases everything the constructor set: first the fragment's view fields, then the
   * four listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fragment fields be cleared after this.target is nulled. The check
    // makes a repeat call throw instead of running on a null target.
    AnswerMediaContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once nulled, any later use of these fragment fields will hit null until a new binding is
    // made.
    target.itemTypeTv = null;
    target.videoContainer = null;
    target.photoView = null;
    target.loadingAnimImageView = null;
    target.topBgImageView = null;
    target.backBtnView = null;
    target.backTopLayout = null;
    target.moreBtnView = null;
    target.barOperationLayout = null;
    target.backBtnLayout = null;
    target.logShareBtnView = null;
    target.logGiftBtnView = null;
    target.logCommentsBtnView = null;
    target.logLieksBtnView = null;
    target.logUserAvatarLayout = null;
    target.rightOperationLayout = null;
    target.askQuestionTextView = null;
    target.contentTextView = null;
    target.bottomRootLayout = null;
    target.lottieLikeView = null;
    target.giftImgView = null;
    target.giftGiveNumberView = null;
    target.giveGiftAnimLayout = null;
    target.soundOffView = null;
    target.wtVideoCurrentPlayTimeTextView = null;
    target.wtVideoTotalTimeTextView = null;
    target.playVideoBtn = null;
    target.wtVideoSeekBar = null;
    target.wtVideoSeekBarLayout = null;
    target.storyRootLayout = null;
    target.useGemsWatchLayout = null;
    target.useGemsTipsTv = null;
    target.useGemsBtn = null;

    // The four retained fields are non-null here, because a successful constructor assigned each
    // of them. Clearing their listeners stops clicks from reaching the fragment after unbind.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewMoreBtn.setOnClickListener(null);
    viewMoreBtn = null;
    viewLogCommentsBtn.setOnClickListener(null);
    viewLogCommentsBtn = null;
    viewPlayVideoBtn.setOnClickListener(null);
    viewPlayVideoBtn = null;
  }
}
