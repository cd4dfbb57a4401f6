/*
 * Binds the share user list screen's layout into the target activity. It fills the share layout
 * and recycler view fields, and routes clicks on the five share platform buttons to onClickViews.
 * Each lookup by id throws if the view is absent from the source. The button views are kept so
 * that unbind can detach their listeners. unbind clears everything and throws if it is called a
 * second time.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class ShareQuestionUserListActivity_ViewBinding implements Unbinder {
  public ShareQuestionUserListActivity target;

  public View shareWechatView;

  public View shareWechatTimelineView;

  public View shareQqView;

  public View shareQzoneView;

  public View shareWeiboView;

  @UiThread
  public ShareQuestionUserListActivity_ViewBinding(final ShareQuestionUserListActivity target,
      View source) {
    this.target = target;

    View view;
    // Fields are assigned before any listener is attached, so a missing view aborts binding before
    // any click can reach the activity.
    target.mShareLayout = Utils.findRequiredView(source, R.id.share_layout, "field 'mShareLayout'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    // All five buttons call the same onClickViews, which dispatches on the clicked view's id to
    // choose the platform.
    view = Utils.findRequiredView(source, R.id.share_wechat_view, "method 'onClickViews'");
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_timeline_view, "method 'onClickViews'");
    shareWechatTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_view, "method 'onClickViews'");
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone_view, "method 'onClickViews'");
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo_view, "method 'onClickViews'");
    shareWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareQuestionUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw rather than touch already-cleared
    // views.
    this.target = null;

    target.mShareLayout = null;
    target.mRecyclerView = null;

    // Detaching each listener releases the anonymous class that captured the activity.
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
  }
}
