/*
 * Assigns the swipe-refresh layout and recycler view fields of LoginRecommendUserFragment from its
 * layout, and clears them on unbind. Each lookup fails if its id is missing or the view has a
 * different type. unbind clears the target reference first, so calling it twice throws
 * IllegalStateException rather than nulling the fields again.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.weitu666.weitu.R;

public class LoginRecommendUserFragment_ViewBinding implements Unbinder {
  public LoginRecommendUserFragment target;

  @UiThread
  public LoginRecommendUserFragment_ViewBinding(LoginRecommendUserFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRecommendUserFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
