/*
 * Binds the weekly story row holder's pager and circle indicator by id and nulls both on unbind,
 * after which a repeat unbind throws.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.CircleIndicator;
import com.bramelix.yingsi.ui.widget.HackyViewPager;
import com.weitu666.weitu.R;

public class FoundWeekSuperStoryItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public FoundWeekSuperStoryItemViewBinder.ViewHolder target;

  @UiThread
  public FoundWeekSuperStoryItemViewBinder$ViewHolder_ViewBinding(FoundWeekSuperStoryItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type: the pager must be a
    // HackyViewPager and the indicator a CircleIndicator.
    target.pagerView = Utils.findRequiredViewAsType(source, R.id.pager_view, "field 'pagerView'", HackyViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.week_indicator_view, "field 'circleIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundWeekSuperStoryItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerView = null;
    target.circleIndicator = null;
  }
}
