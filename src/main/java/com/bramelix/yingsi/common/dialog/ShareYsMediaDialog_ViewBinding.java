/*
 * Generated ButterKnife binding for ShareYsMediaDialog. It fills eighteen of the dialog's view
 * fields from the source view and sends clicks on twelve of them to the dialog's onViewClicked;
 * unbind clears both. Every lookup is required, so the layout must contain each id listed here or
 * construction throws. The twelve Ref fields exist only so unbind can detach the listeners this
 * constructor attached.
 */
package com.bramelix.yingsi.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.weitu666.weitu.R;

public class ShareYsMediaDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected and rejected.
   */
  public ShareYsMediaDialog target;

  /**
   * One reference for each view given a click listener, in the order the constructor binds them.
   */
  public View shareWechatViewRef;
  public View shareWechatTimelineViewRef;
  public View shareQqViewRef;
  public View shareQzoneViewRef;
  public View shareWeiboViewRef;
  public View cancelBtnViewRef;
  public View mediaImageViewRef;
  public View shareSelectLeftLayoutRef;
  public View shareSelectRightLayoutRef;
  public View shareSaveCoverBtnRef;
  public View shareReportBtnRef;
  public View shareDeleteBtnRef;

  @UiThread
  public ShareYsMediaDialog_ViewBinding(ShareYsMediaDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.share_wechat_view, "field 'shareWechatView' and method 'onViewClicked'");
    target.shareWechatView = Utils.castView(view, R.id.share_wechat_view, "field 'shareWechatView'", TextView.class);
    shareWechatViewRef = view;
    // Every listener in this class forwards to the same onViewClicked, which must tell the views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_timeline_view, "field 'shareWechatTimelineView' and method 'onViewClicked'");
    target.shareWechatTimelineView = Utils.castView(view, R.id.share_wechat_timeline_view, "field 'shareWechatTimelineView'", TextView.class);
    shareWechatTimelineViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_view, "field 'shareQqView' and method 'onViewClicked'");
    target.shareQqView = Utils.castView(view, R.id.share_qq_view, "field 'shareQqView'", TextView.class);
    shareQqViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone_view, "field 'shareQzoneView' and method 'onViewClicked'");
    target.shareQzoneView = Utils.castView(view, R.id.share_qzone_view, "field 'shareQzoneView'", TextView.class);
    shareQzoneViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo_view, "field 'shareWeiboView' and method 'onViewClicked'");
    target.shareWeiboView = Utils.castView(view, R.id.share_weibo_view, "field 'shareWeiboView'", TextView.class);
    shareWeiboViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Here the cancel button is also stored in a field, cancelBtn, as well as getting a listener,
    // so unbind clears both.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The media image is both kept as a field and made clickable, with taps routed to
    // onViewClicked like the share buttons.
    view = Utils.findRequiredView(source, R.id.media_image_view, "field 'mediaImageView' and method 'onViewClicked'");
    target.mediaImageView = Utils.castView(view, R.id.media_image_view, "field 'mediaImageView'", CustomRoundedImageView.class);
    mediaImageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The left selection image is bound only as a field, with no listener; clicks are handled on
    // shareSelectLeftLayout.
    target.shareSelectLeftView = Utils.findRequiredViewAsType(source, R.id.share_select_left_view, "field 'shareSelectLeftView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_select_left_layout, "field 'shareSelectLeftLayout' and method 'onViewClicked'");
    target.shareSelectLeftLayout = Utils.castView(view, R.id.share_select_left_layout, "field 'shareSelectLeftLayout'", LinearLayout.class);
    shareSelectLeftLayoutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three views, like shareSelectLeftView, are display-only fields and get no listener, so
    // they have no Ref field either.
    target.mediaRightImageView = Utils.findRequiredViewAsType(source, R.id.media_right_image_view, "field 'mediaRightImageView'", CustomRoundedImageView.class);
    target.ysMessageTextView = Utils.findRequiredViewAsType(source, R.id.ys_message_text_view, "field 'ysMessageTextView'", TextView.class);
    target.shareSelectRightView = Utils.findRequiredViewAsType(source, R.id.share_select_right_view, "field 'shareSelectRightView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_select_right_layout, "field 'shareSelectRightLayout' and method 'onViewClicked'");
    target.shareSelectRightLayout = Utils.castView(view, R.id.share_select_right_layout, "field 'shareSelectRightLayout'", LinearLayout.class);
    shareSelectRightLayoutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Save cover, report and delete each forward to onViewClicked the same way and each keep a Ref
    // for unbind.
    view = Utils.findRequiredView(source, R.id.share_save_cover_btn, "field 'shareSaveCoverBtn' and method 'onViewClicked'");
    target.shareSaveCoverBtn = Utils.castView(view, R.id.share_save_cover_btn, "field 'shareSaveCoverBtn'", TextView.class);
    shareSaveCoverBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_report_btn, "field 'shareReportBtn' and method 'onViewClicked'");
    target.shareReportBtn = Utils.castView(view, R.id.share_report_btn, "field 'shareReportBtn'", TextView.class);
    shareReportBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_delete_btn, "field 'shareDeleteBtn' and method 'onViewClicked'");
    target.shareDeleteBtn = Utils.castView(view, R.id.share_delete_btn, "field 'shareDeleteBtn'", TextView.class);
    shareDeleteBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Looked up as a plain View with no type cast, unlike the other fields, which pass through
    // castView or findRequiredViewAsType.
    target.operateRootLineView = Utils.findRequiredView(source, R.id.operate_root_line_view, "field 'operateRootLineView'");
    target.operateRootLayout = Utils.findRequiredViewAsType(source, R.id.operate_root_layout, "field 'operateRootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareYsMediaDialog target = this.target;
    // Throws IllegalStateException on a second call, so the owner must call unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all eighteen fields drops the dialog's references to the released layout's views;
    // any code in the dialog that runs later sees null.
    target.shareWechatView = null;
    target.shareWechatTimelineView = null;
    target.shareQqView = null;
    target.shareQzoneView = null;
    target.shareWeiboView = null;
    target.cancelBtn = null;
    target.mediaImageView = null;
    target.shareSelectLeftView = null;
    target.shareSelectLeftLayout = null;
    target.mediaRightImageView = null;
    target.ysMessageTextView = null;
    target.shareSelectRightView = null;
    target.shareSelectRightLayout = null;
    target.shareSaveCoverBtn = null;
    target.shareReportBtn = null;
    target.shareDeleteBtn = null;
    target.operateRootLineView = null;
    target.operateRootLayout = null;

    // Each listener is removed before its reference is dropped, so none of the twelve clickable
    // views can call into the dialog afterwards. The six display-only views need no such step.
    shareWechatViewRef.setOnClickListener(null);
    shareWechatViewRef = null;
    shareWechatTimelineViewRef.setOnClickListener(null);
    shareWechatTimelineViewRef = null;
    shareQqViewRef.setOnClickListener(null);
    shareQqViewRef = null;
    shareQzoneViewRef.setOnClickListener(null);
    shareQzoneViewRef = null;
    shareWeiboViewRef.setOnClickListener(null);
    shareWeiboViewRef = null;
    cancelBtnViewRef.setOnClickListener(null);
    cancelBtnViewRef = null;
    mediaImageViewRef.setOnClickListener(null);
    mediaImageViewRef = null;
    shareSelectLeftLayoutRef.setOnClickListener(null);
    shareSelectLeftLayoutRef = null;
    shareSelectRightLayoutRef.setOnClickListener(null);
    shareSelectRightLayoutRef = null;
    shareSaveCoverBtnRef.setOnClickListener(null);
    shareSaveCoverBtnRef = null;
    shareReportBtnRef.setOnClickListener(null);
    shareReportBtnRef = null;
    shareDeleteBtnRef.setOnClickListener(null);
    shareDeleteBtnRef = null;
  }
}
