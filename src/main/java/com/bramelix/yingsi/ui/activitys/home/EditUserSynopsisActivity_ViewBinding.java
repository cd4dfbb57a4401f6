/*
 * Connects an EditUserSynopsisActivity's signature editor and its character counter to views under
 * the given source view. unbind then clears both fields and detaches the target. The constructor
 * must run before unbind, and unbind works only once, because it nulls the stored target.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class EditUserSynopsisActivity_ViewBinding implements Unbinder {
  public EditUserSynopsisActivity target;

  @UiThread
  public EditUserSynopsisActivity_ViewBinding(EditUserSynopsisActivity target, View source) {
    this.target = target;

    target.synopsisContentView = Utils.findRequiredViewAsType(source, R.id.synopsis_content_view, "field 'synopsisContentView'", EditText.class);
    target.synopsisNumberView = Utils.findRequiredViewAsType(source, R.id.synopsis_number_view, "field 'synopsisNumberView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserSynopsisActivity target = this.target;
    // Any call after the first finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.synopsisContentView = null;
    target.synopsisNumberView = null;
  }
}
