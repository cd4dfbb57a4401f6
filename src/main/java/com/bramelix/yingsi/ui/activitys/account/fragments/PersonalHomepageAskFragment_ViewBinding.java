/*
 * Looks up the fragment's RecyclerView by id, stores it in the fragment's field, and clears that
 * field again on unbind.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class PersonalHomepageAskFragment_ViewBinding implements Unbinder {
  public PersonalHomepageAskFragment target;

  @UiThread
  public PersonalHomepageAskFragment_ViewBinding(PersonalHomepageAskFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageAskFragment target = this.target;
    // The target is cleared first, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
