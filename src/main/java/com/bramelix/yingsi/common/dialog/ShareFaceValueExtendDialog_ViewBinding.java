/*
 * Connects a ShareFaceValueExtendDialog to its inflated layout. The constructor looks up each
 * required view in source, checks its type and stores it in the dialog's field. The seven
 * clickable views also get a debouncing listener that forwards every click to the dialog's
 * onViewClicked. Those views are kept in this object's own fields so that unbind, which may run
 * only once, can null the dialog's fields and still detach the listeners.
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

import com.weitu666.weitu.R;

public class ShareFaceValueExtendDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound; unbind sets it to null, and that null is what makes a second unbind call
     * throw.
     */
    public ShareFaceValueExtendDialog target;

    /**
     * Clickable views are held here as well as in the dialog, because unbind nulls the dialog's
     * fields first and still needs these references to remove the click listeners.
     */
    public View viewShareWechat;
    public View viewShareWechatTimeline;
    public View viewShareQq;
    public View viewShareQzone;
    public View viewShareWeibo;
    public View viewCancelBtn;
    public View viewLoadShareDataFailBtn;

    /**
     * findRequiredView throws an IllegalStateException naming the description string if an id is
     * absent from source, and castView throws if the view is not a TextView, so a layout missing
     * any of these ids fails at bind time rather than later.
     */
    @UiThread
    public ShareFaceValueExtendDialog_ViewBinding(ShareFaceValueExtendDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.share_wechat_view, "field 'shareWechatView' and method 'onViewClicked'");
        target.shareWechatView = Utils.castView(view, R.id.share_wechat_view, "field 'shareWechatView'", TextView.class);
        viewShareWechat = view;
        // The debouncing listener drops a click that arrives before its posted re-enable has run,
        // so a fast double tap reaches onViewClicked once; the dialog tells the buttons apart only
        // by view id.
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
        // The cancel button goes to the same onViewClicked as the share buttons, so only its id
        // separates it there.
        view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
        viewCancelBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A view with no click handler is bound by type only and gets no reference among the view
        // fields, since unbind has no listener to remove from it.
        target.sharePatternLayout = Utils.findRequiredViewAsType(source, R.id.share_pattern_layout, "field 'sharePatternLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.load_share_data_fail_btn, "field 'loadShareDataFailBtn' and method 'onViewClicked'");
        target.loadShareDataFailBtn = Utils.castView(view, R.id.load_share_data_fail_btn, "field 'loadShareDataFailBtn'", TextView.class);
        viewLoadShareDataFailBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.inviteCodeImageView = Utils.findRequiredViewAsType(source, R.id.invite_code_image_view, "field 'inviteCodeImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareFaceValueExtendDialog target = this.target;
        // Copying target to a local and nulling the field before any other work means a repeated
        // call throws here instead of reaching the already-null view fields below.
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

        // Each anonymous listener captured the dialog when it was created, so removing it from its
        // view stops that view from keeping the dialog reachable after unbind.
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
        viewCancelBtn.setOnClickListener(null);
        viewCancelBtn = null;
        viewLoadShareDataFailBtn.setOnClickListener(null);
        viewLoadShareDataFailBtn = null;
    }
}
