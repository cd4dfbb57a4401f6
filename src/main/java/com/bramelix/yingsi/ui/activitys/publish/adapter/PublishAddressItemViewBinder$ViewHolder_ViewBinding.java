/*
 * Finds the five views of the publish-address row (the tappable location area, its icon, text and
 * arrow, and a nested CustomRecyclerView) inside a source view. It stores them on the ViewHolder
 * and nulls each one on unbind.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class PublishAddressItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public PublishAddressItemViewBinder.ViewHolder target;

  @UiThread
  public PublishAddressItemViewBinder$ViewHolder_ViewBinding(
      PublishAddressItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // locationLayout is looked up as a plain View because only its click listener is set.
    target.locationLayout = Utils.findRequiredView(source, R.id.location_layout, "field 'locationLayout'");
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.location_icon, "field 'locationIcon'", ImageView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'locationText'", TextView.class);
    target.locationArrow = Utils.findRequiredViewAsType(source, R.id.location_arrow, "field 'locationArrow'", ImageView.class);
    // The nested list must be a CustomRecyclerView; a plain RecyclerView under that id makes this
    // lookup fail.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishAddressItemViewBinder.ViewHolder target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationLayout = null;
    target.locationIcon = null;
    target.locationText = null;
    target.locationArrow = null;
    target.recyclerView = null;
  }
}
