/*
 * Connects a ShareInviteDvDialog to its inflated layout. The constructor finds each required view
 * in source, type-checks it and stores it in the dialog's field. The four clickable views,
 * closeBtn, shareWechatView, shareQQView and againLoadBtn, also get a debouncing listener that
 * forwards to onViewClicked, and they are kept here so unbind can detach those listeners.
 * ButterKnife.bind in the dialog's constructor returns this object, and the dialog's dismiss calls
 * unbind.
 */
package com.bramelix.yingsi.common.dialog;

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
import com.weitu666.weitu.R;

public class ShareInviteDvDialog_ViewBinding implements Unbinder {
    public ShareInviteDvDialog target;

    /**
     * References kept for unbind, which nulls the dialog's fields before it removes the listeners.
     */
    public View viewCloseBtn;
    public View viewShareWechat;
    public View viewShareQq;
    public View viewAgainLoadBtn;

    /**
     * A missing id or a view of the wrong class throws an IllegalStateException here, with the
     * description string naming the field, so the dialog's constructor fails rather than leaving a
     * field null.
     */
    @UiThread
    public ShareInviteDvDialog_ViewBinding(ShareInviteDvDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
        target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
        viewCloseBtn = view;
        // All four listeners call the same onViewClicked, which tells them apart by view id; a
        // click that arrives before the debouncer re-enables is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareWechatView, "field 'shareWechatView' and method 'onViewClicked'");
        target.shareWechatView = Utils.castView(view, R.id.shareWechatView, "field 'shareWechatView'", TextView.class);
        viewShareWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareQQView, "field 'shareQQView' and method 'onViewClicked'");
        target.shareQQView = Utils.castView(view, R.id.shareQQView, "field 'shareQQView'", TextView.class);
        viewShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are bound by type only and need no reference here, since
        // they have no listener to remove.
        target.shareTypeLayout = Utils.findRequiredViewAsType(source, R.id.shareTypeLayout, "field 'shareTypeLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.againLoadBtn, "field 'againLoadBtn' and method 'onViewClicked'");
        target.againLoadBtn = Utils.castView(view, R.id.againLoadBtn, "field 'againLoadBtn'", TextView.class);
        viewAgainLoadBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views make up the invitation card; shareImageLayout is the one the dialog captures
        // as the share bitmap, and qrCodeImageView is updated before each capture.
        target.shareRootLayout = Utils.findRequiredViewAsType(source, R.id.shareRootLayout, "field 'shareRootLayout'", RelativeLayout.class);
        target.shareTitleLayout = Utils.findRequiredViewAsType(source, R.id.shareTitleLayout, "field 'shareTitleLayout'", LinearLayout.class);
        target.inviteDvUserImageView = Utils.findRequiredViewAsType(source, R.id.inviteDvUserImageView, "field 'inviteDvUserImageView'", CustomImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
        target.inviteTipsTv = Utils.findRequiredViewAsType(source, R.id.inviteTipsTv, "field 'inviteTipsTv'", TextView.class);
        target.inviteCodeTv = Utils.findRequiredViewAsType(source, R.id.inviteCodeTv, "field 'inviteCodeTv'", TextView.class);
        target.invitedPersonNameTv = Utils.findRequiredViewAsType(source, R.id.invitedPersonNameTv, "field 'invitedPersonNameTv'", TextView.class);
        target.invitedPersonInfoTv = Utils.findRequiredViewAsType(source, R.id.invitedPersonInfoTv, "field 'invitedPersonInfoTv'", TextView.class);
        target.invitedPersonLabelTv = Utils.findRequiredViewAsType(source, R.id.invitedPersonLabelTv, "field 'invitedPersonLabelTv'", TextView.class);
        target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.qrCodeImageView, "field 'qrCodeImageView'", ImageView.class);
        target.shareImageLayout = Utils.findRequiredViewAsType(source, R.id.shareImageLayout, "field 'shareImageLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareInviteDvDialog target = this.target;
        // A second call throws here; the dialog avoids this by clearing its mUnbinder after the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any dialog code that touches these fields would hit null, which is why the
        // dialog's request callbacks check mUnbinder first.
        target.closeBtn = null;
        target.shareWechatView = null;
        target.shareQQView = null;
        target.shareTypeLayout = null;
        target.againLoadBtn = null;
        target.shareRootLayout = null;
        target.shareTitleLayout = null;
        target.inviteDvUserImageView = null;
        target.userNameTv = null;
        target.inviteTipsTv = null;
        target.inviteCodeTv = null;
        target.invitedPersonNameTv = null;
        target.invitedPersonInfoTv = null;
        target.invitedPersonLabelTv = null;
        target.qrCodeImageView = null;
        target.shareImageLayout = null;

        // The listeners captured the dialog, so removing them stops these views from holding it
        // after unbind.
        viewCloseBtn.setOnClickListener(null);
        viewCloseBtn = null;
        viewShareWechat.setOnClickListener(null);
        viewShareWechat = null;
        viewShareQq.setOnClickListener(null);
        viewShareQq = null;
        viewAgainLoadBtn.setOnClickListener(null);
        viewAgainLoadBtn = null;
    }
}
