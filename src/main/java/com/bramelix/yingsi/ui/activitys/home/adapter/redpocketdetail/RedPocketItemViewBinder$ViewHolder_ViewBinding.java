/*
 * Gives a RedPocketItemViewBinder.ViewHolder its five row views, avatar, nickname, money, badge
 * and vote count, found by id in one inflated row, and nulls them on unbind. ButterKnife.bind
 * finds this class by the holder's class name followed by _ViewBinding.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.redpocketdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.ui.widget.NickNameTextView;
import com.weitu666.weitu.R;

public class RedPocketItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public RedPocketItemViewBinder.ViewHolder target;

  @UiThread
  public RedPocketItemViewBinder$ViewHolder_ViewBinding(RedPocketItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong class, naming the
    // field in the message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CustomImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", NickNameTextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.bestIcon = Utils.findRequiredViewAsType(source, R.id.best_icon, "field 'bestIcon'", ImageView.class);
    target.voteNum = Utils.findRequiredViewAsType(source, R.id.vote_num, "field 'voteNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPocketItemViewBinder.ViewHolder target = this.target;
    // Nulling this.target first makes a second unbind throw rather than clear an already cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.money = null;
    target.bestIcon = null;
    target.voteNum = null;
  }
}
