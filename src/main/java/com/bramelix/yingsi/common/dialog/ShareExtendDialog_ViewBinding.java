/*
 * Connects ShareExtendDialog's annotated fields and click handler to views in its layout;
 * ButterKnife.bind(dialog) creates it and returns it as the dialog's Unbinder. The constructor
 * looks up each id in the source view and casts it into the matching field of the target. For
 * clickable ids it also keeps its own reference to the view and installs a listener that forwards
 * to target.onViewClicked. unbind reverses this by clearing the target's fields and removing each
 * listener, and it may run only once.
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

import com.weitu666.weitu.R;

public class ShareExtendDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * released.
   */
  public ShareExtendDialog target;

  /**
   * These keep the clickable views so unbind can detach their listeners after the target's fields
   * have been cleared.
   */
  public View wechatViewRef;
  public View wechatTimelineViewRef;
  public View qqViewRef;
  public View qzoneViewRef;
  public View weiboViewRef;
  public View cancelViewRef;
  public View loadShareDataFailViewRef;
  public View reportViewRef;
  public View blackViewRef;

  @UiThread
  public ShareExtendDialog_ViewBinding(ShareExtendDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and this description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.share_wechat_view, "field 'shareWechatView' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before it is assigned.
    target.shareWechatView = Utils.castView(view, R.id.share_wechat_view, "field 'shareWechatView'", TextView.class);
    wechatViewRef = view;
    // The debouncing listener drops clicks that follow one another too quickly, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_timeline_view, "field 'shareWechatTimelineView' and method 'onViewClicked'");
    target.shareWechatTimelineView = Utils.castView(view, R.id.share_wechat_timeline_view, "field 'shareWechatTimelineView'", TextView.class);
    wechatTimelineViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_view, "field 'shareQqView' and method 'onViewClicked'");
    target.shareQqView = Utils.castView(view, R.id.share_qq_view, "field 'shareQqView'", TextView.class);
    qqViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone_view, "field 'shareQzoneView' and method 'onViewClicked'");
    target.shareQzoneView = Utils.castView(view, R.id.share_qzone_view, "field 'shareQzoneView'", TextView.class);
    qzoneViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo_view, "field 'shareWeiboView' and method 'onViewClicked'");
    target.shareWeiboView = Utils.castView(view, R.id.share_weibo_view, "field 'shareWeiboView'", TextView.class);
    weiboViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The panel and, further down, the divider are bound without a listener, so they need no
    // reference field.
    target.sharePatternLayout = Utils.findRequiredViewAsType(source, R.id.share_pattern_layout, "field 'sharePatternLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.load_share_data_fail_btn, "field 'loadShareDataFailBtn' and method 'onViewClicked'");
    target.loadShareDataFailBtn = Utils.castView(view, R.id.load_share_data_fail_btn, "field 'loadShareDataFailBtn'", TextView.class);
    loadShareDataFailViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_report_btn, "field 'shareReportBtn' and method 'onViewClicked'");
    target.shareReportBtn = Utils.castView(view, R.id.share_report_btn, "field 'shareReportBtn'", TextView.class);
    reportViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_black_btn, "field 'shareBlackBtn' and method 'onViewClicked'");
    target.shareBlackBtn = Utils.castView(view, R.id.share_black_btn, "field 'shareBlackBtn'", TextView.class);
    blackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareExtendDialog target = this.target;
    // A second unbind throws here, which is why ShareExtendDialog.dismiss nulls its Unbinder after
    // calling this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first while the rest of the method works on the local copy, so any later unbind hits
    // the check above.
    this.target = null;

    // From here on the dialog's view fields are null, so dialog code that reads them without a
    // null check will fail.
    target.shareWechatView = null;
    target.shareWechatTimelineView = null;
    target.shareQqView = null;
    target.shareQzoneView = null;
    target.shareWeiboView = null;
    target.cancelBtn = null;
    target.sharePatternLayout = null;
    target.loadShareDataFailBtn = null;
    target.shareReportBtn = null;
    target.shareBlackBtn = null;
    target.lineView = null;

    // Listeners are removed through the saved references because the target's fields are already
    // null at this point.
    wechatViewRef.setOnClickListener(null);
    wechatViewRef = null;
    wechatTimelineViewRef.setOnClickListener(null);
    wechatTimelineViewRef = null;
    qqViewRef.setOnClickListener(null);
    qqViewRef = null;
    qzoneViewRef.setOnClickListener(null);
    qzoneViewRef = null;
    weiboViewRef.setOnClickListener(null);
    weiboViewRef = null;
    cancelViewRef.setOnClickListener(null);
    cancelViewRef = null;
    loadShareDataFailViewRef.setOnClickListener(null);
    loadShareDataFailViewRef = null;
    reportViewRef.setOnClickListener(null);
    reportViewRef = null;
    blackViewRef.setOnClickListener(null);
    blackViewRef = null;
  }
}
