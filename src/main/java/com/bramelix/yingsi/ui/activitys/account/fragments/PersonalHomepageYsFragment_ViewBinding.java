/*
 * Attaches the fragment's keyboard-aware root layout and its inner scrolling list to the
 * fragment's fields from an inflated view. unbind clears both fields so the fragment holds no
 * views afterwards, and the constructor runs on the UI thread once the view exists.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.KeyboardLayout;
import com.weitu666.weitu.R;

public class PersonalHomepageYsFragment_ViewBinding implements Unbinder {
  public PersonalHomepageYsFragment target;

  @UiThread
  public PersonalHomepageYsFragment_ViewBinding(PersonalHomepageYsFragment target, View source) {
    this.target = target;

    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.fragment_root, "field 'keyboardLayout'", KeyboardLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageYsFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardLayout = null;
    target.recyclerView = null;
  }
}
