/*
 * Fills the ViewHolder fields of the asset header row from the inflated layout by id. unbind
 * releases them again. The seven text fields are cast to TextView. The three layout fields are
 * kept as plain View because they only receive click listeners. The constructor must run before
 * onBindViewHolder touches any of these fields, and unbind may run only once.
 */
package com.bramelix.yingsi.ui.activitys.task.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class TaskAssetTitleItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public TaskAssetTitleItemViewBinder.ViewHolder target;

  @UiThread
  public TaskAssetTitleItemViewBinder$ViewHolder_ViewBinding(TaskAssetTitleItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or has the wrong type, so every field is non-null
    // once the constructor returns.
    target.btnIntegral = Utils.findRequiredViewAsType(source, R.id.btn_withdrawal_integral, "field 'btnIntegral'", TextView.class);
    target.btnRedpacket = Utils.findRequiredViewAsType(source, R.id.btn_withdrawal_redpacket, "field 'btnRedpacket'", TextView.class);
    target.total_ore = Utils.findRequiredViewAsType(source, R.id.total_ore, "field 'total_ore'", TextView.class);
    target.ore_rmb = Utils.findRequiredViewAsType(source, R.id.ore_rmb, "field 'ore_rmb'", TextView.class);
    target.ore_rate = Utils.findRequiredViewAsType(source, R.id.ore_rate, "field 'ore_rate'", TextView.class);
    target.ore_percent = Utils.findRequiredViewAsType(source, R.id.ore_percent, "field 'ore_percent'", TextView.class);
    target.rmb = Utils.findRequiredViewAsType(source, R.id.rmb, "field 'rmb'", TextView.class);
    // These three layouts are looked up without a type, so any View subclass is accepted.
    target.ore_percent_layout = Utils.findRequiredView(source, R.id.ore_percent_layout, "field 'ore_percent_layout'");
    target.redpacket_info_layout = Utils.findRequiredView(source, R.id.redpacket_info_layout, "field 'redpacket_info_layout'");
    target.integral_info_layout = Utils.findRequiredView(source, R.id.integral_info_layout, "field 'integral_info_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAssetTitleItemViewBinder.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnIntegral = null;
    target.btnRedpacket = null;
    target.total_ore = null;
    target.ore_rmb = null;
    target.ore_rate = null;
    target.ore_percent = null;
    target.rmb = null;
    target.ore_percent_layout = null;
    target.redpacket_info_layout = null;
    target.integral_info_layout = null;
  }
}
