/*
 * Binds the ask question screen's views by id to its fields and routes taps on the send and back
 * buttons to onClickViews through debouncing listeners. The constructor fills each field the
 * activity reads. unbind clears the fields and both listeners, and it may run only once.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.ui.activitys.letter.widget.KeybordLinearLayout;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

public class AskQuestionActivity_ViewBinding implements Unbinder {
  public AskQuestionActivity target;

  public View btnSendView;

  public View btnBackView;

  @UiThread
  public AskQuestionActivity_ViewBinding(final AskQuestionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing from the layout.
    target.mKeybordLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'mKeybordLayout'", KeybordLinearLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mAskUserAvatar = Utils.findRequiredViewAsType(source, R.id.ask_user_avatar, "field 'mAskUserAvatar'", CustomImageView.class);
    target.mAskUserNickname = Utils.findRequiredViewAsType(source, R.id.ask_user_nickname, "field 'mAskUserNickname'", TextView.class);
    target.mRemainingTextCount = Utils.findRequiredViewAsType(source, R.id.remaining_text_count, "field 'mRemainingTextCount'", TextView.class);
    // The send view fills mBtnSend and is also kept, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClickViews'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", TextView.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.mQuestionTipLayout = Utils.findRequiredView(source, R.id.question_tip_layout, "field 'mQuestionTipLayout'");
    target.mQuestionFlowLayout = Utils.findRequiredViewAsType(source, R.id.question_flow_layout, "field 'mQuestionFlowLayout'", FlowLayout.class);
    target.askValueTv = Utils.findRequiredViewAsType(source, R.id.askValueTv, "field 'askValueTv'", EditText.class);
    // The back button has no field of its own; its view is kept only so the listener can be
    // cleared.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickViews'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionActivity target = this.target;
    // A second unbind throws, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeybordLayout = null;
    target.mEditText = null;
    target.mAskUserAvatar = null;
    target.mAskUserNickname = null;
    target.mRemainingTextCount = null;
    target.mBtnSend = null;
    target.mQuestionTipLayout = null;
    target.mQuestionFlowLayout = null;
    target.askValueTv = null;

    // Removing the listeners stops later taps from calling into the unbound activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
