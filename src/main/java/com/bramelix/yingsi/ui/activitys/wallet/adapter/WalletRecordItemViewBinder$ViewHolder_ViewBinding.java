/*
 * Binds a WalletRecordItemViewBinder.ViewHolder to its row view. The constructor fills the text,
 * time and change TextViews from the row by id, and unbind nulls them. The row layout must contain
 * all three ids, or construction throws.
 */
package com.bramelix.yingsi.ui.activitys.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class WalletRecordItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public WalletRecordItemViewBinder.ViewHolder target;

  @UiThread
  public WalletRecordItemViewBinder$ViewHolder_ViewBinding(WalletRecordItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.wallet_record_text, "field 'text'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.wallet_record_time, "field 'time'", TextView.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.wallet_record_change, "field 'change'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletRecordItemViewBinder.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.time = null;
    target.change = null;
  }
}
