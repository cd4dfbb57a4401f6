/*
 * Assigns the tips text view and the flow layout of ChoiceGoodFieldActivity by finding their ids
 * in the root view, and nulls them on unbind.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

public class ChoiceGoodFieldActivity_ViewBinding implements Unbinder {
  private ChoiceGoodFieldActivity target;

  @UiThread
  public ChoiceGoodFieldActivity_ViewBinding(ChoiceGoodFieldActivity target, View source) {
    this.target = target;

    target.goodFieldTipsTv = Utils.findRequiredViewAsType(source, R.id.goodFieldTipsTv, "field 'goodFieldTipsTv'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceGoodFieldActivity target = this.target;
    // Throws on a second unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodFieldTipsTv = null;
    target.flowLayout = null;
  }
}
