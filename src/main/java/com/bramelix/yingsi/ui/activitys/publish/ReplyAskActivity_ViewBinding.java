/*
 * Connects ReplyAskActivity to its layout by looking up each required view by id and assigning it
 * to the matching activity field. Clicks on the next, back, camera-switch and album buttons all go
 * to the activity's onClickViews through a debouncing listener, so rapid repeat taps are filtered
 * out. Each clickable view is also kept in a field of this binding so unbind can detach its
 * listener afterwards. A required view missing from the layout makes Utils throw while binding.
 * unbind() nulls the activity's fields and releases all four listeners, and calling it a second
 * time throws IllegalStateException.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.ui.activitys.publish.widget.QuestionDragLayout;
import com.bramelix.yingsi.ui.activitys.publish.widget.QuestionTextBgLayout;
import com.bramelix.yingsi.ui.widget.videorecord.RecordButton;
import com.lansosdk.videoeditor.DrawPadCameraView;
import com.weitu666.weitu.R;

public class ReplyAskActivity_ViewBinding implements Unbinder {
  public ReplyAskActivity target;

  /**
   * The four fields below hold the clickable views so unbind can detach their listeners.
   */
  public View nextButtonView;

  public View backButtonView;

  public View cameraChangeButtonView;

  public View selectAlbumButtonView;

  @UiThread
  public ReplyAskActivity_ViewBinding(final ReplyAskActivity target, View source) {
    this.target = target;

    View view;
    target.mReplyRootLayout = Utils.findRequiredView(source, R.id.reply_root_layout, "field 'mReplyRootLayout'");
    target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.bg_image_view, "field 'mBgImageView'", CustomImageView.class);
    target.mQuestionDragLayout = Utils.findRequiredViewAsType(source, R.id.question_drag_layout, "field 'mQuestionDragLayout'", QuestionDragLayout.class);
    target.mQuestionLabelBgLayout = Utils.findRequiredViewAsType(source, R.id.question_label_bg_layout, "field 'mQuestionLabelBgLayout'", QuestionTextBgLayout.class);
    target.mQuestionTextView = Utils.findRequiredViewAsType(source, R.id.question_text_view, "field 'mQuestionTextView'", TextView.class);
    target.mImageLayout = Utils.findRequiredView(source, R.id.image_layout, "field 'mImageLayout'");
    target.mHintInputTextView = Utils.findRequiredViewAsType(source, R.id.hint_input_text, "field 'mHintInputTextView'", TextView.class);
    target.mAnswerTextView = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'mAnswerTextView'", TextView.class);
    target.mVideoModeLayout = Utils.findRequiredView(source, R.id.video_mode_layout, "field 'mVideoModeLayout'");
    target.drawPadCamera = Utils.findRequiredViewAsType(source, R.id.id_fullrecord_padview, "field 'drawPadCamera'", DrawPadCameraView.class);
    target.mRecordButton = Utils.findRequiredViewAsType(source, R.id.btn_record_video, "field 'mRecordButton'", RecordButton.class);
    // The next button is both an activity field and a click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClickViews'");
    target.mBtnNext = view;
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    target.mReplyTipLayout = Utils.findRequiredView(source, R.id.reply_tip_layout, "field 'mReplyTipLayout'");
    target.mReplyTipText = Utils.findRequiredViewAsType(source, R.id.reply_tip_text, "field 'mReplyTipText'", TextView.class);
    // The back, camera-switch and album buttons have no activity field and are only wired to
    // onClickViews.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickViews'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera_change, "method 'onClickViews'");
    cameraChangeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_album, "method 'onClickViews'");
    selectAlbumButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAskActivity target = this.target;
    // The target is nulled first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReplyRootLayout = null;
    target.mBgImageView = null;
    target.mQuestionDragLayout = null;
    target.mQuestionLabelBgLayout = null;
    target.mQuestionTextView = null;
    target.mImageLayout = null;
    target.mHintInputTextView = null;
    target.mAnswerTextView = null;
    target.mVideoModeLayout = null;
    target.drawPadCamera = null;
    target.mRecordButton = null;
    target.mBtnNext = null;
    target.mReplyTipLayout = null;
    target.mReplyTipText = null;

    // Detaches each listener so the views stop calling into the cleared activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    cameraChangeButtonView.setOnClickListener(null);
    cameraChangeButtonView = null;
    selectAlbumButtonView.setOnClickListener(null);
    selectAlbumButtonView = null;
  }
}
