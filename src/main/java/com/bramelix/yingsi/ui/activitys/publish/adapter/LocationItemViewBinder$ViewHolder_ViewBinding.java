/*
 * Connects a location row's ViewHolder to its name and address TextViews, nulls both on unbind,
 * and throws on a second unbind.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class LocationItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public LocationItemViewBinder.ViewHolder target;

  @UiThread
  public LocationItemViewBinder$ViewHolder_ViewBinding(LocationItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups fail at once if location_name or location_address is missing from the row or is
    // not a TextView.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'nameView'", TextView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.location_address, "field 'addressView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.addressView = null;
  }
}
