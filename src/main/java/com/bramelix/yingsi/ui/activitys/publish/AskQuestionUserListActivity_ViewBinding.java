package com.bramelix.yingsi.ui.activitys.publish;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

/**
 * Fills AskQuestionUserListActivity's recycler view field from the inflated layout and clears it
 * again in unbind; the lookup fails at bind time if the layout lacks that id.
 */
public class AskQuestionUserListActivity_ViewBinding implements Unbinder {
  public AskQuestionUserListActivity target;

  @UiThread public AskQuestionUserListActivity_ViewBinding(AskQuestionUserListActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @CallSuper @Override public void unbind() {
    AskQuestionUserListActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
