/*
 * ButterKnife binding that finds the view_pager view in the given root, assigns it to the
 * activity's mViewPager, and clears that field again on unbind.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class YingsiPublishDetailActivity_ViewBinding implements Unbinder {
  public YingsiPublishDetailActivity target;

  @UiThread
  public YingsiPublishDetailActivity_ViewBinding(YingsiPublishDetailActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YingsiPublishDetailActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
