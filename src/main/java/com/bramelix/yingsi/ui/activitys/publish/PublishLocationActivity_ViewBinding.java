/*
 * Binds PublishLocationActivity's view fields to layout views by id and routes clicks on the
 * clear-text icon and the cancel button to its onViewsClick. DebouncingOnClickListener filters out
 * rapid repeat clicks. A required view missing from the layout makes Utils throw during
 * construction. unbind() clears the activity's fields and detaches both listeners, and a second
 * call throws IllegalStateException.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class PublishLocationActivity_ViewBinding implements Unbinder {
  public PublishLocationActivity target;

  /**
   * Kept so unbind can detach the listener set on this view.
   */
  public View clearSearchTextIconView;

  public View cancelButtonView;

  @UiThread
  public PublishLocationActivity_ViewBinding(final PublishLocationActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchTextView = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchTextView'", EditText.class);
    // The clear icon serves both as a field and as a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.clear_search_text_icon, "field 'mClearIcon' and method 'onViewsClick'");
    target.mClearIcon = Utils.castView(view, R.id.clear_search_text_icon, "field 'mClearIcon'", ImageView.class);
    clearSearchTextIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewsClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishLocationActivity target = this.target;
    // The target is nulled first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTextView = null;
    target.mClearIcon = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mEmptyText = null;

    clearSearchTextIconView.setOnClickListener(null);
    clearSearchTextIconView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
