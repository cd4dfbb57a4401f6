/*
 * Connects InviteUserDvDetailsActivity's sixteen annotated view fields and five share buttons to
 * its inflated layout, and undoes this on unbind. The constructor finds each field by id with a
 * required lookup, so a missing id or a wrong view type fails there. Each share button gets a
 * listener that forwards the tapped view to onViewClicked, which picks the platform by view id.
 * The button views are kept in fields so that unbind can remove those listeners.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

public class InviteUserDvDetailsActivity_ViewBinding implements Unbinder {
  public InviteUserDvDetailsActivity target;

  /**
   * Kept only so unbind can detach the listener from this button; the other four button fields
   * serve the same purpose.
   */
  public View wechatShareView;

  public View wechatTimelineView;

  public View qqShareView;

  public View qzoneShareView;

  public View weiboShareView;

  @UiThread
  public InviteUserDvDetailsActivity_ViewBinding(InviteUserDvDetailsActivity target,
      View source) {
    this.target = target;

    // Fields are assigned in the constructor, so they are ready before the activity uses them and
    // stay set until unbind.
    target.inviteStateTv = Utils.findRequiredViewAsType(source, R.id.inviteStateTv, "field 'inviteStateTv'", TextView.class);
    target.userDvNickNameTv = Utils.findRequiredViewAsType(source, R.id.userDvNickNameTv, "field 'userDvNickNameTv'", TextView.class);
    target.userDvTextTv = Utils.findRequiredViewAsType(source, R.id.userDvTextTv, "field 'userDvTextTv'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.inviteDvUserImageView = Utils.findRequiredViewAsType(source, R.id.inviteDvUserImageView, "field 'inviteDvUserImageView'", CustomImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.inviteTipsTv = Utils.findRequiredViewAsType(source, R.id.inviteTipsTv, "field 'inviteTipsTv'", TextView.class);
    target.inviteCodeTv = Utils.findRequiredViewAsType(source, R.id.inviteCodeTv, "field 'inviteCodeTv'", TextView.class);
    target.invitedPersonNameTv = Utils.findRequiredViewAsType(source, R.id.invitedPersonNameTv, "field 'invitedPersonNameTv'", TextView.class);
    target.invitedPersonInfoTv = Utils.findRequiredViewAsType(source, R.id.invitedPersonInfoTv, "field 'invitedPersonInfoTv'", TextView.class);
    target.invitedPersonLabelTv = Utils.findRequiredViewAsType(source, R.id.invitedPersonLabelTv, "field 'invitedPersonLabelTv'", TextView.class);
    target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.qrCodeImageView, "field 'qrCodeImageView'", ImageView.class);
    target.shareImageLayout = Utils.findRequiredViewAsType(source, R.id.shareImageLayout, "field 'shareImageLayout'", RelativeLayout.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.userImageView, "field 'userImageView'", CustomRoundedImageView.class);
    target.shareTitleTypeLayout = Utils.findRequiredViewAsType(source, R.id.share_title_type_layout, "field 'shareTitleTypeLayout'", LinearLayout.class);
    target.shareTypeLayout = Utils.findRequiredViewAsType(source, R.id.share_type_layout, "field 'shareTypeLayout'", LinearLayout.class);
    // One local is reused for each button; its field copy is taken before the next lookup
    // overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.share_wechat_view, "method 'onViewClicked'");
    wechatShareView = view;
    // DebouncingOnClickListener ignores further clicks, on any listener of that kind, until the
    // main thread runs the reset it posts after a click, so a quick double tap does not start two
    // shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view rather than an id, because onViewClicked switches on
        // view.getId().
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_timeline_view, "method 'onViewClicked'");
    wechatTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_view, "method 'onViewClicked'");
    qqShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone_view, "method 'onViewClicked'");
    qzoneShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo_view, "method 'onViewClicked'");
    weiboShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteUserDvDetailsActivity target = this.target;
    // Unbind works once: target is nulled next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the activity's references to its views.
    target.inviteStateTv = null;
    target.userDvNickNameTv = null;
    target.userDvTextTv = null;
    target.flowLayout = null;
    target.inviteDvUserImageView = null;
    target.userNameTv = null;
    target.inviteTipsTv = null;
    target.inviteCodeTv = null;
    target.invitedPersonNameTv = null;
    target.invitedPersonInfoTv = null;
    target.invitedPersonLabelTv = null;
    target.qrCodeImageView = null;
    target.shareImageLayout = null;
    target.userImageView = null;
    target.shareTitleTypeLayout = null;
    target.shareTypeLayout = null;

    // Listeners are removed before the references are dropped, so a tap after unbind no longer
    // calls onViewClicked on the activity.
    wechatShareView.setOnClickListener(null);
    wechatShareView = null;
    wechatTimelineView.setOnClickListener(null);
    wechatTimelineView = null;
    qqShareView.setOnClickListener(null);
    qqShareView = null;
    qzoneShareView.setOnClickListener(null);
    qzoneShareView = null;
    weiboShareView.setOnClickListener(null);
    weiboShareView = null;
  }
}
