/*
 * Wires a search hot-tag category row's ViewHolder to its inflated views. The constructor looks up
 * five views by id under the source view and stores them in the holder's public fields, and unbind
 * releases them. The holder's constructor creates this binding through ButterKnife.bind, so the
 * fields are set before the rest of that constructor uses them. unbind may run only once.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class SearchHotTagCategoryItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public SearchHotTagCategoryItemViewBinder.ViewHolder target;

  @UiThread
  public SearchHotTagCategoryItemViewBinder$ViewHolder_ViewBinding(
      SearchHotTagCategoryItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each findRequired lookup throws if the id is absent from the source layout, so a missing
    // view fails here instead of leaving a null field.
    target.tagInfoLayout = Utils.findRequiredView(source, R.id.tag_info_layout, "field 'tagInfoLayout'");
    target.tagIcon = Utils.findRequiredViewAsType(source, R.id.tag_icon, "field 'tagIcon'", CustomImageView.class);
    target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
    target.contentNum = Utils.findRequiredViewAsType(source, R.id.tag_content_num, "field 'contentNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotTagCategoryItemViewBinder.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagInfoLayout = null;
    target.tagIcon = null;
    target.tagName = null;
    target.contentNum = null;
    target.recyclerView = null;
  }
}
