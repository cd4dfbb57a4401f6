/*
 * Binds the views of AnswerMediaFieldVerticalFragment: the constructor finds the pager and the
 * index text by id in the inflated view and assigns them to the fragment's fields, and unbind
 * clears them.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class AnswerMediaFieldVerticalFragment_ViewBinding implements Unbinder {
  public AnswerMediaFieldVerticalFragment target;

  @UiThread
  public AnswerMediaFieldVerticalFragment_ViewBinding(AnswerMediaFieldVerticalFragment target,
      View source) {
    this.target = target;

    target.contentPagerView = Utils.findRequiredViewAsType(source, R.id.contentPagerView, "field 'contentPagerView'", ViewPager2.class);
    target.testIndexTv = Utils.findRequiredViewAsType(source, R.id.testIndexTv, "field 'testIndexTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerMediaFieldVerticalFragment target = this.target;
    // A second unbind fails because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentPagerView = null;
    target.testIndexTv = null;
  }
}
