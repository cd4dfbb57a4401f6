/*
 * Binds QuestionTextInputDialog: it finds the keyboard layout, recycler view, edit text and
 * background view, and wires the cancel and complete buttons to onClickViews through
 * DebouncingOnClickListener. The two button views are kept in fields so that unbind can detach
 * their listeners after nulling the dialog's fields; a second unbind throws.
 */
package com.bramelix.yingsi.ui.activitys.publish.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.activitys.letter.widget.KeybordLinearLayout;
import com.weitu666.weitu.R;

public class QuestionTextInputDialog_ViewBinding implements Unbinder {
  public QuestionTextInputDialog target;

  /**
   * Kept only so unbind can remove the listener; btnCompleteView is kept for the same reason.
   */
  public View btnCancelView;

  public View btnCompleteView;

  @UiThread
  public QuestionTextInputDialog_ViewBinding(final QuestionTextInputDialog target, View source) {
    this.target = target;

    View view;
    target.mKeybordLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'mKeybordLayout'", KeybordLinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    // findRequiredView returns a plain View, matching the field's type, so no cast is needed.
    target.mTextBgView = Utils.findRequiredView(source, R.id.text_bg_view, "field 'mTextBgView'");
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickViews'");
    btnCancelView = view;
    // Debounces repeated clicks before calling onClickViews, which also has its own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClickViews'");
    btnCompleteView = view;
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
    QuestionTextInputDialog target = this.target;
    // A second unbind fails here, before the button fields (already null) would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeybordLayout = null;
    target.mRecyclerView = null;
    target.mEditText = null;
    target.mTextBgView = null;

    // Listeners removed so the buttons no longer call into the dialog after unbind.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
