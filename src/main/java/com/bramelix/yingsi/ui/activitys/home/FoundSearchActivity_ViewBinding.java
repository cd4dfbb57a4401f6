/*
 * Connects FoundSearchActivity to its layout. The constructor finds each required view in source,
 * stores it on the activity's fields, and routes clicks on the clear icon and the cancel button to
 * onViewsClick. Those two views are also kept here so that unbind can remove their listeners after
 * clearing every field it set.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.FoundSearchSmartTabLayout;
import com.weitu666.weitu.R;

public class FoundSearchActivity_ViewBinding implements Unbinder {
  public FoundSearchActivity target;

  public View clearIconView;

  public View cancelButtonView;

  @UiThread
  public FoundSearchActivity_ViewBinding(final FoundSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; the quoted text names the field in the error raised when the view
    // cannot be found or cast.
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", FoundSearchSmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSearchTextView = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchTextView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_search_text_icon, "field 'mClearIcon' and method 'onViewsClick'");
    target.mClearIcon = Utils.castView(view, R.id.clear_search_text_icon, "field 'mClearIcon'", ImageView.class);
    clearIconView = view;
    // DebouncingOnClickListener ignores taps that arrive too quickly after the previous one before
    // calling onViewsClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    // The cancel button has a click handler but no field, so the view is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewsClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundSearchActivity target = this.target;
    // A second call fails here because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.mSearchTextView = null;
    target.mClearIcon = null;

    clearIconView.setOnClickListener(null);
    clearIconView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
