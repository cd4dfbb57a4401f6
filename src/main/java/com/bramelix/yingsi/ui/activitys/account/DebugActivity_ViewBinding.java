/*
 * Binds a DebugActivity to its layout with ButterKnife. The constructor looks up the host-URL text
 * view and two image views, then wires three buttons to onClickChangeHostUrl, resetGuide and
 * resetDevid. Each button uses a debouncing listener, which drops rapid repeat clicks. unbind
 * reverses all of this, and it can run only once per binding.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class DebugActivity_ViewBinding implements Unbinder {
  public DebugActivity target;

  public View changeHostUrlView;

  public View resetGuideView;

  public View resetDevidView;

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    // The anonymous listeners below capture the final target parameter, not this field. They keep
    // calling the activity until unbind detaches them.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted description names the field in that error.
    target.mHostUrlView = Utils.findRequiredViewAsType(source, R.id.host_url, "field 'mHostUrlView'", TextView.class);
    target.showImageView = Utils.findRequiredViewAsType(source, R.id.showImageView, "field 'showImageView'", ImageView.class);
    target.showImageView1 = Utils.findRequiredViewAsType(source, R.id.showImageView1, "field 'showImageView1'", ImageView.class);
    // The button views are kept in fields only so that unbind can clear their listeners later.
    changeHostUrlView = Utils.findRequiredView(source, R.id.change_host_url, "method 'onClickChangeHostUrl'");
    changeHostUrlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickChangeHostUrl();
      }
    });
    resetGuideView = Utils.findRequiredView(source, R.id.reset_guide, "method 'resetGuide'");
    resetGuideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.resetGuide();
      }
    });
    resetDevidView = Utils.findRequiredView(source, R.id.reset_devid, "method 'resetDevid'");
    resetDevidView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.resetDevid();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHostUrlView = null;
    target.showImageView = null;
    target.showImageView1 = null;

    // Removing the listeners drops their references to the activity, so a view that outlives it
    // cannot call back into it.
    changeHostUrlView.setOnClickListener(null);
    changeHostUrlView = null;
    resetGuideView.setOnClickListener(null);
    resetGuideView = null;
    resetDevidView.setOnClickListener(null);
    resetDevidView = null;
  }
}
