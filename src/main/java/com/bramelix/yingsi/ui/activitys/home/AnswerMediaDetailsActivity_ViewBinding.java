/*
 * Connects the activity's pagerView field to the view with id pagerView in the inflated layout,
 * and clears it again on unbind. The ButterKnife lookup fails when that view is missing or is not
 * a ViewPager2. Unbinding is allowed once, because target is nulled and a second call throws.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class AnswerMediaDetailsActivity_ViewBinding implements Unbinder {
  public AnswerMediaDetailsActivity target;

  @UiThread
  public AnswerMediaDetailsActivity_ViewBinding(AnswerMediaDetailsActivity target, View source) {
    this.target = target;

    target.pagerView = Utils.findRequiredViewAsType(source, R.id.pagerView, "field 'pagerView'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerMediaDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerView = null;
  }
}
