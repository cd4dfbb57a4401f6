/*
 * Looks up the fragment's swipe refresh layout, recycler view and two animated text buttons in the
 * given root view and stores them in its fields. unbind nulls them so the fragment stops holding
 * the views. findRequiredViewAsType throws on a missing id or wrong view type, so the layout needs
 * all four ids.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.ui.widget.AnimTextView;
import com.weitu666.weitu.R;

public class WdQuestionFragment_ViewBinding implements Unbinder {
  private WdQuestionFragment target;

  @UiThread
  public WdQuestionFragment_ViewBinding(WdQuestionFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.shareQuestionTextView = Utils.findRequiredViewAsType(source, R.id.share_question_text_view, "field 'shareQuestionTextView'", AnimTextView.class);
    target.askTaQuesionTextView = Utils.findRequiredViewAsType(source, R.id.ask_ta_quesion_text_view, "field 'askTaQuesionTextView'", AnimTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WdQuestionFragment target = this.target;
    // Clearing target before nulling the fields makes any later unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.shareQuestionTextView = null;
    target.askTaQuesionTextView = null;
  }
}
