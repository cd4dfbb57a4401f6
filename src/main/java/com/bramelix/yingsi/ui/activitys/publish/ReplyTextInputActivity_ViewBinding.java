/*
 * Binds the reply text input screen's views into fields of the target activity and sends clicks on
 * the cancel and complete buttons to its onClickViews. The constructor looks up each view by id
 * under the source view; a missing view makes the lookup throw, naming the field or method. The
 * two button views are kept here so that unbind can detach their listeners later. unbind clears
 * the activity's fields and may run only once.
 */
package com.bramelix.yingsi.ui.activitys.publish;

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

public class ReplyTextInputActivity_ViewBinding implements Unbinder {
  public ReplyTextInputActivity target;

  public View btnCancel;

  public View btnComplete;

  @UiThread
  public ReplyTextInputActivity_ViewBinding(final ReplyTextInputActivity target, View source) {
    this.target = target;

    View view;
    target.mKeybordLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'mKeybordLayout'", KeybordLinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mTextBgView = Utils.findRequiredView(source, R.id.text_bg_view, "field 'mTextBgView'");
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickViews'");
    btnCancel = view;
    // Both buttons share one handler, so the activity must tell them apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClickViews'");
    btnComplete = view;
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
    ReplyTextInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other fields makes a second unbind call throw instead of silently
    // repeating the cleanup.
    this.target = null;

    target.mKeybordLayout = null;
    target.mRecyclerView = null;
    target.mEditText = null;
    target.mTextBgView = null;

    // Removing the listeners drops the anonymous classes that still hold the activity as target.
    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnComplete.setOnClickListener(null);
    btnComplete = null;
  }
}
