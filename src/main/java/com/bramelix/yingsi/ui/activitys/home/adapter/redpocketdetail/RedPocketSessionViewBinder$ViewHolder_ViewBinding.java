/*
 * Looks up the single title TextView of a RedPocketSessionViewBinder.ViewHolder by id and clears
 * it on unbind. The lookup throws if the view is missing or is not a TextView, and unbind throws
 * if it is called a second time, because target has already been nulled.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.redpocketdetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class RedPocketSessionViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public RedPocketSessionViewBinder.ViewHolder target;

  @UiThread
  public RedPocketSessionViewBinder$ViewHolder_ViewBinding(
      RedPocketSessionViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.red_pocket_details_title_view, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPocketSessionViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
