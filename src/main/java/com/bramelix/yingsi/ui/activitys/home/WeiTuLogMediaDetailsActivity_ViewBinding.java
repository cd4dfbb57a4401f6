/*
 * Binds log_view_pager from the source view into the target activity's field and clears it on
 * unbind.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class WeiTuLogMediaDetailsActivity_ViewBinding implements Unbinder {
  public WeiTuLogMediaDetailsActivity target;

  @UiThread
  public WeiTuLogMediaDetailsActivity_ViewBinding(WeiTuLogMediaDetailsActivity target,
      View source) {
    this.target = target;

    target.logViewPager = Utils.findRequiredViewAsType(source, R.id.log_view_pager, "field 'logViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiTuLogMediaDetailsActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logViewPager = null;
  }
}
