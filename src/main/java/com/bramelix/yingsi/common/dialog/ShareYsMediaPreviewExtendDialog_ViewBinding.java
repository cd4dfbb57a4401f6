/*
 * Connects a ShareYsMediaPreviewExtendDialog to the views in its layout and later undoes that
 * connection. The constructor looks up each view by id, casts it to the field's type and stores it
 * on the dialog. For each of the seven clickable views it also keeps a reference and sets a
 * debouncing listener that forwards to the dialog's onViewClicked. unbind clears the dialog's
 * fields and removes those listeners, and may be called only once per instance.
 */
package com.bramelix.yingsi.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.weitu666.weitu.R;

public class ShareYsMediaPreviewExtendDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses this to detect a second call.
   */
  public ShareYsMediaPreviewExtendDialog target;

  /**
   * These seven fields keep the clickable views so unbind can remove their listeners after the
   * dialog's own fields are cleared.
   */
  public View viewShareWechat;

  public View viewShareWechatTimeline;

  public View viewShareQq;

  public View viewShareQzone;

  public View viewShareWeibo;

  public View viewCancel;

  public View viewLoadShareDataFail;

  /**
   * Every lookup is required. A missing id or a view of the wrong type raises an
   * IllegalStateException naming the field, so the layout must contain all nine ids.
   */
  @UiThread
  public ShareYsMediaPreviewExtendDialog_ViewBinding(final ShareYsMediaPreviewExtendDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share_wechat_view, "field 'shareWechatView' and method 'onViewClicked'");
    target.shareWechatView = Utils.castView(view, R.id.share_wechat_view, "field 'shareWechatView'", TextView.class);
    viewShareWechat = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before the first is
    // processed. A quick double tap therefore does not report a platform twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_timeline_view, "field 'shareWechatTimelineView' and method 'onViewClicked'");
    target.shareWechatTimelineView = Utils.castView(view, R.id.share_wechat_timeline_view, "field 'shareWechatTimelineView'", TextView.class);
    viewShareWechatTimeline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_view, "field 'shareQqView' and method 'onViewClicked'");
    target.shareQqView = Utils.castView(view, R.id.share_qq_view, "field 'shareQqView'", TextView.class);
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone_view, "field 'shareQzoneView' and method 'onViewClicked'");
    target.shareQzoneView = Utils.castView(view, R.id.share_qzone_view, "field 'shareQzoneView'", TextView.class);
    viewShareQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo_view, "field 'shareWeiboView' and method 'onViewClicked'");
    target.shareWeiboView = Utils.castView(view, R.id.share_weibo_view, "field 'shareWeiboView'", TextView.class);
    viewShareWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout and the image view get no listener, so no reference to them is kept for unbind.
    target.sharePatternLayout = Utils.findRequiredViewAsType(source, R.id.share_pattern_layout, "field 'sharePatternLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.load_share_data_fail_btn, "field 'loadShareDataFailBtn' and method 'onViewClicked'");
    target.loadShareDataFailBtn = Utils.castView(view, R.id.load_share_data_fail_btn, "field 'loadShareDataFailBtn'", TextView.class);
    viewLoadShareDataFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inviteCodeImageView = Utils.findRequiredViewAsType(source, R.id.invite_code_image_view, "field 'inviteCodeImageView'", SubsamplingScaleImageView.class);
  }

  /**
   * Clears the dialog's fields before removing the listeners. A second call throws because target
   * is already null, which is why the dialog drops its Unbinder after the first dismiss.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareYsMediaPreviewExtendDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareWechatView = null;
    target.shareWechatTimelineView = null;
    target.shareQqView = null;
    target.shareQzoneView = null;
    target.shareWeiboView = null;
    target.cancelBtn = null;
    target.sharePatternLayout = null;
    target.loadShareDataFailBtn = null;
    target.inviteCodeImageView = null;

    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareWechatTimeline.setOnClickListener(null);
    viewShareWechatTimeline = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareQzone.setOnClickListener(null);
    viewShareQzone = null;
    viewShareWeibo.setOnClickListener(null);
    viewShareWeibo = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewLoadShareDataFail.setOnClickListener(null);
    viewLoadShareDataFail = null;
  }
}
