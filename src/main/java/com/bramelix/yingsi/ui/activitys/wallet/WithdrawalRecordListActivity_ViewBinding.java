/*
 * Connects WithdrawalRecordListActivity's amount text, record list and empty text to views found
 * by id and type, throwing if the layout lacks one. unbind clears those three fields.
 */
package com.bramelix.yingsi.ui.activitys.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class WithdrawalRecordListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  public WithdrawalRecordListActivity target;

  @UiThread
  public WithdrawalRecordListActivity_ViewBinding(WithdrawalRecordListActivity target, View source) {
    this.target = target;

    target.mWithdrawalValue = Utils.findRequiredViewAsType(source, R.id.withdrawal_value, "field 'mWithdrawalValue'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalRecordListActivity target = this.target;
    // A second unbind throws here because the first call already nulled target. The fields are
    // cleared only after this check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWithdrawalValue = null;
    target.mRecyclerView = null;
    target.mEmptyText = null;
  }
}
