/*
 * Connects the chat screen's views to its activity: the constructor looks up six views by id and
 * stores them in the activity's fields. It also attaches click listeners to five buttons, each
 * forwarding to one handler method on the activity. unbind() reverses both steps, and it may run
 * only once per binding. A lookup fails when its id is absent from the layout, and the description
 * string names the field or method in that error.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.ui.activitys.letter.widget.KeybordLinearLayout;
import com.weitu666.weitu.R;

public class LetterSessionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), and a null value marks the binding as already released.
   */
  public LetterSessionActivity target;

  /**
   * The clickable views are kept here, and not only in the activity, so that unbind() can detach
   * their listeners.
   */
  public View viewSelectImage;

  public View viewUserCard;

  public View viewTitleUserInfo;

  public View viewTitleBack;

  public View viewSendMessage;

  @UiThread
  public LetterSessionActivity_ViewBinding(final LetterSessionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist and to match the given class, so a layout change that
    // drops or retypes one of these views fails here, at bind time, instead of later.
    target.mKeybordLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'mKeybordLayout'", KeybordLinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mInputTextView = Utils.findRequiredViewAsType(source, R.id.edt_input_text, "field 'mInputTextView'", EditText.class);
    target.mTitleAvatar = Utils.findRequiredViewAsType(source, R.id.title_avatar, "field 'mTitleAvatar'", CustomImageView.class);
    target.mTitleNickname = Utils.findRequiredViewAsType(source, R.id.title_nickname, "field 'mTitleNickname'", TextView.class);
    target.mTitleNicknameLeftView = Utils.findRequiredView(source, R.id.title_nickname_left_view, "field 'mTitleNicknameLeftView'");
    view = Utils.findRequiredView(source, R.id.btn_select_image, "method 'onClickSelectImage'");
    viewSelectImage = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap on
    // a button such as send runs its handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_card, "method 'onClickSelectUserCard'");
    viewUserCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectUserCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_user_info_layout, "method 'onTitleUserInfoClick'");
    viewTitleUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleUserInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_layout, "method 'onTitleBackClick'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_message, "method 'onClickSendMessage'");
    viewSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterSessionActivity target = this.target;
    // A second unbind() call lands here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeybordLayout = null;
    target.mRecyclerView = null;
    target.mInputTextView = null;
    target.mTitleAvatar = null;
    target.mTitleNickname = null;
    target.mTitleNicknameLeftView = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners, which
    // hold the activity, no longer tie it to the views.
    viewSelectImage.setOnClickListener(null);
    viewSelectImage = null;
    viewUserCard.setOnClickListener(null);
    viewUserCard = null;
    viewTitleUserInfo.setOnClickListener(null);
    viewTitleUserInfo = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
  }
}
