/*
 * Finds the recycler view in the fragment's root view by id, checks its type and assigns it to the
 * fragment's field; unbind sets that field back to null.
 */
package com.bramelix.yingsi.ui.activitys.tag.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class TagCategoryFragment_ViewBinding implements Unbinder {
  public TagCategoryFragment target;

  @UiThread
  public TagCategoryFragment_ViewBinding(TagCategoryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagCategoryFragment target = this.target;
    // A second unbind throws because the first already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
