/*
 * Binds the privacy screen's gift switch field by id and clears it on unbind.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.weitu666.weitu.R;

public class PrivateSetActivity_ViewBinding implements Unbinder {
  public PrivateSetActivity target;

  @UiThread
  public PrivateSetActivity_ViewBinding(PrivateSetActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or is not a SwitchButton.
    target.mSbOpenReward = Utils.findRequiredViewAsType(source, R.id.sb_open_reward, "field 'mSbOpenReward'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbOpenReward = null;
  }
}
