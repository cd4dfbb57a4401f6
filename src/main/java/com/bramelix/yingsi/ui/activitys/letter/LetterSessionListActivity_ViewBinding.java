/*
 * Binds the session list's recycler view and its empty-state view into the activity's fields by
 * id, and clears them in unbind(). A lookup fails when its id is missing from the layout. unbind()
 * works once, and a second call throws because target is already null.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class LetterSessionListActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the binding as released.
   */
  public LetterSessionListActivity target;

  @UiThread
  public LetterSessionListActivity_ViewBinding(LetterSessionListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.letter_session_empty_layout, "field 'mEmptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterSessionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
