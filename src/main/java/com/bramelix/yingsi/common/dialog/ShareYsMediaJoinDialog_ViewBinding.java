/*
 * Wires the view fields and click handlers of ShareYsMediaJoinDialog to views found under a given
 * root, and undoes that wiring on unbind. ButterKnife.bind locates this class by its name and
 * calls the constructor. The constructor looks up each required id, stores the view in the
 * dialog's public field, and attaches a debouncing listener that forwards to onViewClicked for
 * each of the nine clickable ids. The clickable views are also kept here so unbind can detach
 * their listeners, and unbind may run only once.
 */
package com.bramelix.yingsi.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.weitu666.weitu.R;

public class ShareYsMediaJoinDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled; set to null in unbind, which also marks this binding as used
   * up.
   */
  public ShareYsMediaJoinDialog target;

  /**
   * Clickable views are kept in these fields so unbind can still remove their listeners after the
   * dialog's own fields have been nulled.
   */
  public View viewShareWechat;

  public View viewShareWechatTimeline;

  public View viewShareQq;

  public View viewShareQzone;

  public View viewShareWeibo;

  public View viewShareSelectLeft;

  public View viewShareSelectRight;

  public View viewMediaImage;

  public View viewCancelBtn;

  /**
   * Each required lookup throws if the id is missing from source, and castView throws if the view
   * has the wrong type, so a layout mismatch fails at bind time rather than at first use.
   */
  @UiThread
  public ShareYsMediaJoinDialog_ViewBinding(final ShareYsMediaJoinDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so an exception from a missing or
    // mistyped view points at the binding it belongs to.
    view = Utils.findRequiredView(source, R.id.share_wechat_view, "field 'shareWechatView' and method 'onViewClicked'");
    target.shareWechatView = Utils.castView(view, R.id.share_wechat_view, "field 'shareWechatView'", TextView.class);
    viewShareWechat = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // it re-enables itself on the next main-thread post, so a rapid double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_timeline_view, "field 'shareWechatTimelineView' and method 'onViewClicked'");
    target.shareWechatTimelineView = Utils.castView(view, R.id.share_wechat_timeline_view, "field 'shareWechatTimelineView'", TextView.class);
    viewShareWechatTimeline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_view, "field 'shareQqView' and method 'onViewClicked'");
    target.shareQqView = Utils.castView(view, R.id.share_qq_view, "field 'shareQqView'", TextView.class);
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone_view, "field 'shareQzoneView' and method 'onViewClicked'");
    target.shareQzoneView = Utils.castView(view, R.id.share_qzone_view, "field 'shareQzoneView'", TextView.class);
    viewShareQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo_view, "field 'shareWeiboView' and method 'onViewClicked'");
    target.shareWeiboView = Utils.castView(view, R.id.share_weibo_view, "field 'shareWeiboView'", TextView.class);
    viewShareWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The media image is both a field and clickable; its tap starts the montage preview in the
    // dialog.
    view = Utils.findRequiredView(source, R.id.media_image_view, "field 'mediaImageView' and method 'onViewClicked'");
    target.mediaImageView = Utils.castView(view, R.id.media_image_view, "field 'mediaImageView'", CustomRoundedImageView.class);
    viewMediaImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound as fields only, with no click handling, use the one-step findRequiredViewAsType.
    target.shareSelectLeftView = Utils.findRequiredViewAsType(source, R.id.share_select_left_view, "field 'shareSelectLeftView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_select_left_layout, "field 'shareSelectLeftLayout' and method 'onViewClicked'");
    target.shareSelectLeftLayout = Utils.castView(view, R.id.share_select_left_layout, "field 'shareSelectLeftLayout'", RelativeLayout.class);
    viewShareSelectLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mediaRightImageView = Utils.findRequiredViewAsType(source, R.id.media_right_image_view, "field 'mediaRightImageView'", CustomRoundedImageView.class);
    target.ysMessageTextView = Utils.findRequiredViewAsType(source, R.id.ys_message_text_view, "field 'ysMessageTextView'", TextView.class);
    target.shareSelectRightView = Utils.findRequiredViewAsType(source, R.id.share_select_right_view, "field 'shareSelectRightView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_select_right_layout, "field 'shareSelectRightLayout' and method 'onViewClicked'");
    target.shareSelectRightLayout = Utils.castView(view, R.id.share_select_right_layout, "field 'shareSelectRightLayout'", RelativeLayout.class);
    viewShareSelectRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Title views, the share image and its container get no listener; the container is the view
    // whose height sizes the share image.
    target.dialogTitleView = Utils.findRequiredViewAsType(source, R.id.dialog_title_view, "field 'dialogTitleView'", TextView.class);
    target.dialogTitleTipsView = Utils.findRequiredViewAsType(source, R.id.dialog_title_tips_view, "field 'dialogTitleTipsView'", TextView.class);
    target.shareImageView = Utils.findRequiredViewAsType(source, R.id.share_image_view, "field 'shareImageView'", ImageView.class);
    target.shareImageViewContainer = Utils.findRequiredViewAsType(source, R.id.share_image_view_container, "field 'shareImageViewContainer'", FrameLayout.class);
    // The cancel button has no field in the dialog; only its listener is attached and tracked
    // here.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareYsMediaJoinDialog target = this.target;
    // A second call throws; the dialog avoids this by clearing mUnbinder after its one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, which its null-checking helpers and the Glide
    // target depend on.
    target.shareWechatView = null;
    target.shareWechatTimelineView = null;
    target.shareQqView = null;
    target.shareQzoneView = null;
    target.shareWeiboView = null;
    target.mediaImageView = null;
    target.shareSelectLeftView = null;
    target.shareSelectLeftLayout = null;
    target.mediaRightImageView = null;
    target.ysMessageTextView = null;
    target.shareSelectRightView = null;
    target.shareSelectRightLayout = null;
    target.dialogTitleView = null;
    target.dialogTitleTipsView = null;
    target.shareImageView = null;
    target.shareImageViewContainer = null;

    // Detaching the listeners stops clicks on views that are still attached from reaching the
    // dialog after unbind.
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
    viewMediaImage.setOnClickListener(null);
    viewMediaImage = null;
    viewShareSelectLeft.setOnClickListener(null);
    viewShareSelectLeft = null;
    viewShareSelectRight.setOnClickListener(null);
    viewShareSelectRight = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
  }
}
