/*
 * Connects ShareWTQuestionDialogActivity's annotated fields and click handler to views found under
 * a given root view, and undoes that later. The constructor looks up each view by id, checks its
 * type and stores it on the activity. The five share buttons and the cancel button also get a
 * debounced listener that forwards to onViewClicked. Those six views are kept in this object's own
 * fields so unbind can detach their listeners after clearing the activity's references. unbind may
 * be called only once per instance.
 */
package com.bramelix.yingsi.ui.activitys.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class ShareWTQuestionDialogActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value marks the binding as
     * finished.
     */
    public ShareWTQuestionDialogActivity target;

    /**
     * Held only so unbind can remove the listeners. Cancel has no activity field, so viewCancel is
     * the only reference to it here.
     */
    public View viewShareWechat;
    public View viewShareWechatTimeline;
    public View viewShareQq;
    public View viewShareQzone;
    public View viewShareWeibo;
    public View viewCancel;

    /**
     * Must run on the UI thread. Every lookup is required: a missing id, or a view of another
     * class, throws at once with the quoted field or method name in the message.
     */
    @UiThread
    public ShareWTQuestionDialogActivity_ViewBinding(ShareWTQuestionDialogActivity target,
            View source) {
        this.target = target;

        View view;
        // Each share button is both a field and a click target, so it is looked up once, cast,
        // stored in both places and given a listener.
        view = Utils.findRequiredView(source, R.id.share_wechat_view, "field 'shareWechatView' and method 'onViewClicked'");
        target.shareWechatView = Utils.castView(view, R.id.share_wechat_view, "field 'shareWechatView'", TextView.class);
        viewShareWechat = view;
        // The debouncing listener filters rapid repeat clicks, so one tap does not start two
        // shares. Every button ends in the same onViewClicked, which tells them apart by view id.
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
        // Display-only views are looked up with a type check and get no listener.
        target.dialogTitleTipsView = Utils.findRequiredViewAsType(source, R.id.dialog_title_tips_view,
                "field 'dialogTitleTipsView'", TextView.class);
        target.shareImageViewContainer = Utils.findRequiredViewAsType(source, R.id.share_image_view_container,
                "field 'shareImageViewContainer'", FrameLayout.class);
        target.questionBgImageView = Utils.findRequiredViewAsType(source, R.id.question_bg_image_view,
                "field 'questionBgImageView'", CustomImageView.class);
        target.questionBgLayout = Utils.findRequiredViewAsType(source, R.id.question_bg_layout,
                "field 'questionBgLayout'", RelativeLayout.class);
        target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_text_view,
                "field 'questionTextView'", TextView.class);
        target.userAvatarImageView = Utils.findRequiredViewAsType(source, R.id.user_avatar_image_view,
                "field 'userAvatarImageView'", CustomImageView.class);
        target.faceImageView = Utils.findRequiredViewAsType(source, R.id.face_image_view,
                "field 'faceImageView'", CustomImageView.class);
        target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view,
                "field 'userNameTextView'", TextView.class);
        target.shareTypeLayout = Utils.findRequiredViewAsType(source, R.id.share_type_layout,
                "field 'shareTypeLayout'", LinearLayout.class);
        target.againLoadBtn = Utils.findRequiredViewAsType(source, R.id.again_load_btn,
                "field 'againLoadBtn'", TextView.class);
        target.askValueTv = Utils.findRequiredViewAsType(source, R.id.askValueTv, "field 'askValueTv'",
                TextView.class);
        // Cancel is looked up only for its click; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because target is nulled on the first. The
     * activity's view fields are nulled first; then each kept view loses its listener, so the
     * views no longer refer back to the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShareWTQuestionDialogActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.shareWechatView = null;
        target.shareWechatTimelineView = null;
        target.shareQqView = null;
        target.shareQzoneView = null;
        target.shareWeiboView = null;
        target.dialogTitleTipsView = null;
        target.shareImageViewContainer = null;
        target.questionBgImageView = null;
        target.questionBgLayout = null;
        target.questionTextView = null;
        target.userAvatarImageView = null;
        target.faceImageView = null;
        target.userNameTextView = null;
        target.shareTypeLayout = null;
        target.againLoadBtn = null;
        target.askValueTv = null;

        // Listener removal relies on the views kept here, since the activity's fields pointing to
        // them were already nulled above.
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
    }
}
