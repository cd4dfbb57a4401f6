/*
 * Binds PersonalHomepageLikeFragment.recyclerView to the view with id
 * id_stickynavlayout_innerscrollview found in source when the binding is constructed. unbind sets
 * that field and the held target back to null.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class PersonalHomepageLikeFragment_ViewBinding implements Unbinder {

  public PersonalHomepageLikeFragment target;

  @UiThread
  public PersonalHomepageLikeFragment_ViewBinding(PersonalHomepageLikeFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source,
        R.id.id_stickynavlayout_innerscrollview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageLikeFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
