/*
 * Binds the search screen's cancel button, search icon, search box, layout, list and empty text by
 * id, and routes cancel taps to onViewClicked through a debouncing listener. unbind nulls the
 * fields, removes the cancel listener and throws if it is called a second time.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.ClearableEditText;
import com.weitu666.weitu.R;

public class AskQuestionSearchUserActivity_ViewBinding implements Unbinder {
  public AskQuestionSearchUserActivity target;

  public View cancelBtnView;

  @UiThread
  public AskQuestionSearchUserActivity_ViewBinding(final AskQuestionSearchUserActivity target,
      View source) {
    this.target = target;

    View view;
    // The cancel view fills its field and is also kept, so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each required lookup fails with the quoted field name if the id is missing or has the wrong
    // type.
    target.searchIconView = Utils.findRequiredViewAsType(source, R.id.searchIconView, "field 'searchIconView'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", ClearableEditText.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionSearchUserActivity target = this.target;
    // A second unbind throws, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.searchIconView = null;
    target.editText = null;
    target.searchLayout = null;
    target.recyclerView = null;
    target.emptyTv = null;

    // Detaching the listener stops later taps from reaching the unbound activity.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
