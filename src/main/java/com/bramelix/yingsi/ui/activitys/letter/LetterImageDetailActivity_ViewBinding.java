/*
 * Connects LetterImageDetailActivity to its inflated view. The constructor looks up view_pager and
 * closeBtn in source and assigns them to mViewPager and closeBtn, failing if either view is
 * missing or has the wrong type. unbind clears both fields.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class LetterImageDetailActivity_ViewBinding implements Unbinder {
  public LetterImageDetailActivity target;

  @UiThread
  public LetterImageDetailActivity_ViewBinding(LetterImageDetailActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterImageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw IllegalStateException rather than run
    // twice.
    this.target = null;

    target.mViewPager = null;
    target.closeBtn = null;
  }
}
