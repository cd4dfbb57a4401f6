/*
 * Assigns the activity's view fields by looking up ids in the given root view and wires the close
 * button to onClickCloseRelatedTag. unbind nulls all of these and detaches the click listener. The
 * object is meant to be bound once and unbound once, because a second unbind throws.
 */
package com.bramelix.yingsi.ui.activitys.tag;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.ui.widget.FoundSearchSmartTabLayout;
import com.weitu666.weitu.R;

public class TagDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null as an already-cleared guard.
   */
  public TagDetailActivity target;

  /**
   * Kept so unbind can remove the listener it installed.
   */
  public View closeRelatedTagView;

  @UiThread
  public TagDetailActivity_ViewBinding(final TagDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is absent from the layout
    // or the view has the wrong type.
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", FoundSearchSmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRelatedTagLayot = Utils.findRequiredView(source, R.id.related_tag_layout, "field 'mRelatedTagLayot'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mTagNameView = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'mTagNameView'", TextView.class);
    target.mTagYingsiNumView = Utils.findRequiredViewAsType(source, R.id.tag_yingsi_num, "field 'mTagYingsiNumView'", TextView.class);
    target.mBtnTagRelation = Utils.findRequiredViewAsType(source, R.id.btn_tag_relation, "field 'mBtnTagRelation'", TextView.class);
    target.mTagIconView = Utils.findRequiredViewAsType(source, R.id.tag_icon, "field 'mTagIconView'", CustomImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_close_related_tag, "method 'onClickCloseRelatedTag'");
    closeRelatedTagView = view;
    // The debouncing listener ignores repeated taps that arrive before it re-enables, so rapid
    // taps do not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseRelatedTag();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind call hits the guard above.
    this.target = null;

    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.mRelatedTagLayot = null;
    target.mRecyclerView = null;
    target.mTagNameView = null;
    target.mTagYingsiNumView = null;
    target.mBtnTagRelation = null;
    target.mTagIconView = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the activity.
    closeRelatedTagView.setOnClickListener(null);
    closeRelatedTagView = null;
  }
}
