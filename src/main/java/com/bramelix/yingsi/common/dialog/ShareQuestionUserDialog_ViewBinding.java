/*
 * Connects ShareQuestionUserDialog to its layout for ButterKnife.bind. The constructor finds each
 * view by id under source, writes typed references into the dialog's fields, and gives the five
 * share buttons, the retry button and cancel_btn a click listener that forwards to onViewClicked.
 * unbind runs once: it drops the dialog reference, nulls every bound field on the dialog and
 * removes the seven listeners through the views it kept.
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

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class ShareQuestionUserDialog_ViewBinding implements Unbinder {
  public ShareQuestionUserDialog target;

  /**
   * Raw views for the clickable ids, held so unbind can detach their listeners after the dialog's
   * typed fields are cleared.
   */
  public View shareWechatView;
  public View shareWechatTimelineView;
  public View shareQqView;
  public View shareQzoneView;
  public View shareWeiboView;
  public View loadShareDataFailBtnView;
  /**
   * cancel_btn has no field on the dialog, so this is the only reference to it.
   */
  public View cancelBtnView;

  @UiThread
  public ShareQuestionUserDialog_ViewBinding(ShareQuestionUserDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.share_wechat_view, "field 'shareWechatView' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView.
    target.shareWechatView = Utils.castView(view, R.id.share_wechat_view, "field 'shareWechatView'", TextView.class);
    shareWechatView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_timeline_view, "field 'shareWechatTimelineView' and method 'onViewClicked'");
    target.shareWechatTimelineView = Utils.castView(view, R.id.share_wechat_timeline_view, "field 'shareWechatTimelineView'", TextView.class);
    shareWechatTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_view, "field 'shareQqView' and method 'onViewClicked'");
    target.shareQqView = Utils.castView(view, R.id.share_qq_view, "field 'shareQqView'", TextView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone_view, "field 'shareQzoneView' and method 'onViewClicked'");
    target.shareQzoneView = Utils.castView(view, R.id.share_qzone_view, "field 'shareQzoneView'", TextView.class);
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo_view, "field 'shareWeiboView' and method 'onViewClicked'");
    target.shareWeiboView = Utils.castView(view, R.id.share_weibo_view, "field 'shareWeiboView'", TextView.class);
    shareWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views need no listener, so they are looked up and cast in one call.
    target.sharePatternLayout = Utils.findRequiredViewAsType(source, R.id.share_pattern_layout, "field 'sharePatternLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.load_share_data_fail_btn, "field 'loadShareDataFailBtn' and method 'onViewClicked'");
    target.loadShareDataFailBtn = Utils.castView(view, R.id.load_share_data_fail_btn, "field 'loadShareDataFailBtn'", TextView.class);
    loadShareDataFailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'userNameTextView'", TextView.class);
    // Cast to CustomImageView so the dialog can call loadCircle on it.
    target.userAvatarImageView = Utils.findRequiredViewAsType(source, R.id.user_avatar_image_view, "field 'userAvatarImageView'", CustomImageView.class);
    target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.tipsTextView, "field 'tipsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareQuestionUserDialog target = this.target;
    // Clearing target first makes a second unbind fail here before any field is touched; the
    // dialog's dismiss avoids that by nulling mUnbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareWechatView = null;
    target.shareWechatTimelineView = null;
    target.shareQqView = null;
    target.shareQzoneView = null;
    target.shareWeiboView = null;
    target.sharePatternLayout = null;
    target.loadShareDataFailBtn = null;
    target.userNameTextView = null;
    target.userAvatarImageView = null;
    target.tipsTextView = null;

    // Listeners are removed through the views kept here, since the dialog's fields were nulled
    // above.
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareWechatTimelineView.setOnClickListener(null);
    shareWechatTimelineView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
    shareWeiboView.setOnClickListener(null);
    shareWeiboView = null;
    loadShareDataFailBtnView.setOnClickListener(null);
    loadShareDataFailBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
