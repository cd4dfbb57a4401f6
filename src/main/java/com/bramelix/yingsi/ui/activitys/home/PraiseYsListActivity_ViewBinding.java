/*
 * Binds the list activity's seven annotated view fields to views found by id in a given root, and
 * clears them on unbind.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class PraiseYsListActivity_ViewBinding implements Unbinder {
  public PraiseYsListActivity target;

  @UiThread
  public PraiseYsListActivity_ViewBinding(PraiseYsListActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", FrameLayout.class);
    target.searchEditView = Utils.findRequiredViewAsType(source, R.id.search_edit_view, "field 'searchEditView'", EditText.class);
    target.searchShowView = Utils.findRequiredViewAsType(source, R.id.search_show_view, "field 'searchShowView'", TextView.class);
    target.searchResultEmptyLayout = Utils.findRequiredViewAsType(source, R.id.search_result_empty_layout, "field 'searchResultEmptyLayout'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
  }

  /**
   * A second unbind throws, because the target reference is cleared on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    PraiseYsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references after unbinding.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.searchLayout = null;
    target.searchEditView = null;
    target.searchShowView = null;
    target.searchResultEmptyLayout = null;
    target.btnCancel = null;
  }
}
