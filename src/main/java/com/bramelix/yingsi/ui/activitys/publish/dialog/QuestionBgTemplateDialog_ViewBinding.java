/*
 * Binds QuestionBgTemplateDialog by finding its recycler view by id and storing it in
 * mRecyclerView; unbind nulls it again and throws if called twice.
 */
package com.bramelix.yingsi.ui.activitys.publish.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class QuestionBgTemplateDialog_ViewBinding implements Unbinder {
  public QuestionBgTemplateDialog target;

  @UiThread
  public QuestionBgTemplateDialog_ViewBinding(QuestionBgTemplateDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBgTemplateDialog target = this.target;
    // Second unbind finds no target and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
