/*
 * Binds the fragment's views and click handling after its layout has been inflated. The
 * constructor looks up each view in `source` by resource id, checks its type and stores it in the
 * matching field of `target`. Four of those views (back, more, comments and play video) also get a
 * click listener that forwards to the fragment's single `onViewClicked` method. `unbind` reverses
 * all of this once: it nulls every bound field and removes the four listeners, and a second call
 * throws. The `target` field is the shared state that marks whether the binding is still live.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.ui.widget.HackyViewPager;
import com.bramelix.yingsi.ui.widget.WTDragCloseLayout;
import com.bramelix.yingsi.ui.widget.spantextview.RichTextView;
import com.bramelix.yingsi.ui.widget.useravatar.UserAvatarLayout35;
import com.weitu666.weitu.R;

public class WeiTuLogMediaDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here. It is set to null by `unbind`, so a null value means
   * the bindings have already been cleared.
   */
  public WeiTuLogMediaDetailsFragment target;

  /**
   * The four `...ClickView` fields keep the clickable views themselves, so `unbind` can still
   * detach their listeners after the fragment's own fields have been nulled.
   */
  public View backBtnClickView;

  public View moreBtnClickView;

  public View logCommentsBtnClickView;

  public View playVideoBtnClickView;

  @UiThread
  public WeiTuLogMediaDetailsFragment_ViewBinding(final WeiTuLogMediaDetailsFragment target,
      View source) {
    this.target = target;

    // Temporary reused for each clickable view: found once, cast into the fragment's field, then
    // kept for listener removal.
    View view;
    // `findRequiredViewAsType` throws if the id is absent from `source` or the view is not of the
    // given class. The quoted string only feeds that error message.
    target.topBgImageView = Utils.findRequiredViewAsType(source, R.id.top_bg_image_view, "field 'topBgImageView'", ImageView.class);
    target.backTopLayout = Utils.findRequiredViewAsType(source, R.id.back_top_layout, "field 'backTopLayout'", RelativeLayout.class);
    target.backBtnLayout = Utils.findRequiredViewAsType(source, R.id.back_btn_layout, "field 'backBtnLayout'", RelativeLayout.class);
    target.bottomRootLayout = Utils.findRequiredViewAsType(source, R.id.bottom_root_layout, "field 'bottomRootLayout'", LinearLayout.class);
    target.storyRootLayout = Utils.findRequiredViewAsType(source, R.id.story_root_layout, "field 'storyRootLayout'", RelativeLayout.class);
    target.wtDetailsImageLayout = Utils.findRequiredViewAsType(source, R.id.wt_details_image_layout, "field 'wtDetailsImageLayout'", RelativeLayout.class);
    target.wtDragCloseLayout = Utils.findRequiredViewAsType(source, R.id.wt_gesture_view, "field 'wtDragCloseLayout'", WTDragCloseLayout.class);
    // The message names both the field and the method, because this view is used for both a field
    // binding and a click binding.
    view = Utils.findRequiredView(source, R.id.back_btn_view, "field 'backBtnView' and method 'onViewClicked'");
    // `castView` type-checks the view found above, so the same object ends up in the fragment
    // field and in `backBtnClickView`.
    target.backBtnView = Utils.castView(view, R.id.back_btn_view, "field 'backBtnView'", ImageView.class);
    backBtnClickView = view;
    // The debouncing listener drops rapid repeat clicks. `doClick` passes the clicked view on, so
    // `onViewClicked` can tell the four buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_btn_view, "field 'moreBtnView' and method 'onViewClicked'");
    target.moreBtnView = Utils.castView(view, R.id.more_btn_view, "field 'moreBtnView'", ImageView.class);
    moreBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field bindings with no listener follow until the next `findRequiredView`.
    target.storyPagerView = Utils.findRequiredViewAsType(source, R.id.story_pager_view, "field 'storyPagerView'", HackyViewPager.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'contentTextView'", RichTextView.class);
    target.rightOperationLayout = Utils.findRequiredViewAsType(source, R.id.right_operation_layout, "field 'rightOperationLayout'", RelativeLayout.class);
    target.logLieksBtnView = Utils.findRequiredViewAsType(source, R.id.log_lieks_btn_view, "field 'logLieksBtnView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.log_comments_btn_view, "field 'logCommentsBtnView' and method 'onViewClicked'");
    target.logCommentsBtnView = Utils.castView(view, R.id.log_comments_btn_view, "field 'logCommentsBtnView'", TextView.class);
    logCommentsBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.logGiftBtnView = Utils.findRequiredViewAsType(source, R.id.log_gift_btn_view, "field 'logGiftBtnView'", TextView.class);
    target.logShareBtnView = Utils.findRequiredViewAsType(source, R.id.log_share_btn_view, "field 'logShareBtnView'", ImageView.class);
    target.lottieLikeView = Utils.findRequiredViewAsType(source, R.id.lottie_like_view, "field 'lottieLikeView'", LottieAnimationView.class);
    target.locationDateLayout = Utils.findRequiredViewAsType(source, R.id.location_date_layout, "field 'locationDateLayout'", LinearLayout.class);
    target.logUserAvatarLayout = Utils.findRequiredViewAsType(source, R.id.log_user_avatar_layout, "field 'logUserAvatarLayout'", UserAvatarLayout35.class);
    target.dateDayTextView = Utils.findRequiredViewAsType(source, R.id.date_day_text_view, "field 'dateDayTextView'", TextView.class);
    target.dateTimeTextView = Utils.findRequiredViewAsType(source, R.id.date_time_text_view, "field 'dateTimeTextView'", TextView.class);
    target.dateTimeHMTextView = Utils.findRequiredViewAsType(source, R.id.date_time_hm_text_view, "field 'dateTimeHMTextView'", TextView.class);
    target.locationAddressTextView = Utils.findRequiredViewAsType(source, R.id.location_address_text_view, "field 'locationAddressTextView'", TextView.class);
    target.askQuestionTextView = Utils.findRequiredViewAsType(source, R.id.ask_question_text_view, "field 'askQuestionTextView'", TextView.class);
    target.timeLineRecyclerView = Utils.findRequiredViewAsType(source, R.id.time_line_recycler_view, "field 'timeLineRecyclerView'", RecyclerView.class);
    target.giveGiftAnimLayout = Utils.findRequiredViewAsType(source, R.id.give_gift_anim_layout, "field 'giveGiftAnimLayout'", RelativeLayout.class);
    target.giftImgView = Utils.findRequiredViewAsType(source, R.id.gift_img_view, "field 'giftImgView'", ImageView.class);
    target.giftGiveNumberView = Utils.findRequiredViewAsType(source, R.id.gift_give_number_view, "field 'giftGiveNumberView'", TextView.class);
    target.storyItemPositionView = Utils.findRequiredViewAsType(source, R.id.story_item_position_view, "field 'storyItemPositionView'", TextView.class);
    target.wtVideoSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.wt_video_seek_bar_layout, "field 'wtVideoSeekBarLayout'", LinearLayout.class);
    target.wtVideoCurrentPlayTimeTextView = Utils.findRequiredViewAsType(source, R.id.wt_video_current_play_time_text_view, "field 'wtVideoCurrentPlayTimeTextView'", TextView.class);
    target.wtVideoTotalTimeTextView = Utils.findRequiredViewAsType(source, R.id.wt_video_total_time_text_view, "field 'wtVideoTotalTimeTextView'", TextView.class);
    // Play button follows the same find, cast, keep and listen sequence as the back button.
    view = Utils.findRequiredView(source, R.id.play_video_btn, "field 'playVideoBtn' and method 'onViewClicked'");
    target.playVideoBtn = Utils.castView(view, R.id.play_video_btn, "field 'playVideoBtn'", ImageView.class);
    playVideoBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wtVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.wt_video_seek_bar, "field 'wtVideoSeekBar'", SeekBar.class);
    // Mute checkbox is bound as a field only; any check-change handling is not set up here.
    target.soundOffView = Utils.findRequiredViewAsType(source, R.id.sound_off_view, "field 'soundOffView'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy lets the fields be cleared after `this.target` has already been nulled.
    WeiTuLogMediaDetailsFragment target = this.target;
    // Guards against a second `unbind`: the first call left `target` null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the binding counts as cleared before any field is touched.
    this.target = null;

    // Clearing these fields drops the fragment's references to its views, so the view hierarchy
    // can be collected while the fragment instance lives on.
    target.topBgImageView = null;
    target.backTopLayout = null;
    target.backBtnLayout = null;
    target.bottomRootLayout = null;
    target.storyRootLayout = null;
    target.wtDetailsImageLayout = null;
    target.wtDragCloseLayout = null;
    target.backBtnView = null;
    target.moreBtnView = null;
    target.storyPagerView = null;
    target.contentTextView = null;
    target.rightOperationLayout = null;
    target.logLieksBtnView = null;
    target.logCommentsBtnView = null;
    target.logGiftBtnView = null;
    target.logShareBtnView = null;
    target.lottieLikeView = null;
    target.locationDateLayout = null;
    target.logUserAvatarLayout = null;
    target.dateDayTextView = null;
    target.dateTimeTextView = null;
    target.dateTimeHMTextView = null;
    target.locationAddressTextView = null;
    target.askQuestionTextView = null;
    target.timeLineRecyclerView = null;
    target.giveGiftAnimLayout = null;
    target.giftImgView = null;
    target.giftGiveNumberView = null;
    target.storyItemPositionView = null;
    target.wtVideoSeekBarLayout = null;
    target.wtVideoCurrentPlayTimeTextView = null;
    target.wtVideoTotalTimeTextView = null;
    target.playVideoBtn = null;
    target.wtVideoSeekBar = null;
    target.soundOffView = null;

    // The anonymous listeners capture `target`. Detaching them through the held views stops the
    // views from keeping the fragment reachable.
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
    moreBtnClickView.setOnClickListener(null);
    moreBtnClickView = null;
    logCommentsBtnClickView.setOnClickListener(null);
    logCommentsBtnClickView = null;
    playVideoBtnClickView.setOnClickListener(null);
    playVideoBtnClickView = null;
  }
}
