/*
 * Binds SingleConfirmDialog's message and button views by id and forwards debounced button taps to
 * onClickOk. unbind clears both fields and the button's listener, and throws if called again.
 */
package com.bramelix.yingsi.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class SingleConfirmDialog_ViewBinding implements Unbinder {
  public SingleConfirmDialog target;

  public View viewOk;

  @UiThread
  public SingleConfirmDialog_ViewBinding(final SingleConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
    // Both lookups are required, so a layout without the content or ok id fails here with an
    // IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onClickOk'");
    target.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.okView = null;

    // Only the button had a listener, so it is the only view reference kept and cleared here.
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
