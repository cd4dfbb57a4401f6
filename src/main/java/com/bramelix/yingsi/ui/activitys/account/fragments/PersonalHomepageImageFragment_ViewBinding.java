/*
 * Connects a PersonalHomepageImageFragment to its inflated layout. The constructor looks up the
 * view with id id_stickynavlayout_innerscrollview inside source and stores it as the fragment's
 * recyclerView. unbind clears that field and the stored target.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class PersonalHomepageImageFragment_ViewBinding implements Unbinder {

  public PersonalHomepageImageFragment target;

  @UiThread
  public PersonalHomepageImageFragment_ViewBinding(PersonalHomepageImageFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source,
        R.id.id_stickynavlayout_innerscrollview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageImageFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
