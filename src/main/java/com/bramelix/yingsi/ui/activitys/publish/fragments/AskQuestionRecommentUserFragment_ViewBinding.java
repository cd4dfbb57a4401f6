/*
 * Binds the fragment's recycler view and swipe-refresh layout by id as required views. The
 * constructor throws and names the field if either is missing or has another type. unbind nulls
 * both fields and clears target first, so a second call throws instead of running again.
 */
package com.bramelix.yingsi.ui.activitys.publish.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.weitu666.weitu.R;

public class AskQuestionRecommentUserFragment_ViewBinding implements Unbinder {
  public AskQuestionRecommentUserFragment target;

  @UiThread
  public AskQuestionRecommentUserFragment_ViewBinding(AskQuestionRecommentUserFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionRecommentUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
