/*
 * Connects LetterAssistSessionActivity to its inflated view. The constructor finds recycler_view
 * in source and stores it in mRecyclerView, failing at once if the view is missing or has another
 * type. unbind clears the field again.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class LetterAssistSessionActivity_ViewBinding implements Unbinder {
  public LetterAssistSessionActivity target;

  @UiThread
  public LetterAssistSessionActivity_ViewBinding(LetterAssistSessionActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterAssistSessionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call throw IllegalStateException instead of
    // clearing the fields twice.
    this.target = null;

    target.mRecyclerView = null;
  }
}
