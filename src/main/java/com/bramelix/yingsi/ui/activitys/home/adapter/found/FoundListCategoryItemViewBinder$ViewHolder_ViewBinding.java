/*
 * Binds the category row holder's title and more-button text views by id and clears both on
 * unbind. A second unbind throws because target is already null.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class FoundListCategoryItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public FoundListCategoryItemViewBinder.ViewHolder target;

  @UiThread
  public FoundListCategoryItemViewBinder$ViewHolder_ViewBinding(FoundListCategoryItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if their id is missing or the view is not a TextView, so the category
    // layout must contain both views.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'titleView'", TextView.class);
    target.categoryMore = Utils.findRequiredViewAsType(source, R.id.category_more, "field 'categoryMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundListCategoryItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.categoryMore = null;
  }
}
