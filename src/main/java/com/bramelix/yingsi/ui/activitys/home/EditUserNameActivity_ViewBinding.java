/*
 * Binds an EditUserNameActivity's username editor and its counter label to views found under a
 * source view, and releases both on unbind. The constructor sets the target's fields. unbind can
 * succeed only once per binding object.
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

public class EditUserNameActivity_ViewBinding implements Unbinder {
  public EditUserNameActivity target;

  @UiThread
  public EditUserNameActivity_ViewBinding(EditUserNameActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is missing or the view is not of the
    // requested class, so a layout without these ids fails right here.
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", EditText.class);
    target.usernameNumberView = Utils.findRequiredViewAsType(source, R.id.username_number_view, "field 'usernameNumberView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserNameActivity target = this.target;
    // target is nulled below, so a second unbind always lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameView = null;
    target.usernameNumberView = null;
  }
}
