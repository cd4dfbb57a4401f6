/*
 * Assigns the counter text view and the input field of EditCustomGoodFieldActivity by finding
 * their ids in the root view, and clears them on unbind.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class EditCustomGoodFieldActivity_ViewBinding implements Unbinder {
  private EditCustomGoodFieldActivity target;

  @UiThread
  public EditCustomGoodFieldActivity_ViewBinding(EditCustomGoodFieldActivity target, View source) {
    this.target = target;

    target.textNumberTv = Utils.findRequiredViewAsType(source, R.id.textNumberTv, "field 'textNumberTv'", TextView.class);
    target.textEditTv = Utils.findRequiredViewAsType(source, R.id.textEditTv, "field 'textEditTv'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCustomGoodFieldActivity target = this.target;
    // Throws on a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNumberTv = null;
    target.textEditTv = null;
  }
}
