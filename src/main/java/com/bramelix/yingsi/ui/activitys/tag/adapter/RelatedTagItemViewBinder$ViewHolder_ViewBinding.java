/*
 * Finds the four views of a related-tag row inside the given root view and stores them on the
 * holder's fields, and on unbind sets those fields back to null so the holder no longer references
 * the views.
 */
package com.bramelix.yingsi.ui.activitys.tag.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class RelatedTagItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public RelatedTagItemViewBinder.ViewHolder target;

  @UiThread
  public RelatedTagItemViewBinder$ViewHolder_ViewBinding(RelatedTagItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is not in the inflated
    // row; the typed lookups also check the view's class.
    target.tagInfoLayout = Utils.findRequiredView(source, R.id.tag_info_layout, "field 'tagInfoLayout'");
    target.tagIcon = Utils.findRequiredViewAsType(source, R.id.tag_icon, "field 'tagIcon'", CustomImageView.class);
    target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
    target.btnTagRelated = Utils.findRequiredViewAsType(source, R.id.btn_tag_related, "field 'btnTagRelated'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedTagItemViewBinder.ViewHolder target = this.target;
    // A second unbind throws instead of passing quietly, because the first call already set the
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagInfoLayout = null;
    target.tagIcon = null;
    target.tagName = null;
    target.btnTagRelated = null;
  }
}
