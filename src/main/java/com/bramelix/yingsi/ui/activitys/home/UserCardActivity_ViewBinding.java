/*
 * Binds UserCardActivity to its inflated view tree and later undoes it. The constructor looks up
 * each required view by id and stores it in the activity's fields. It wires six clickable views to
 * onItemClick and five to onClickShareItem, each through a debouncing listener. Those eleven
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners. unbind clears all twelve activity fields and the listeners and can run only once,
 * because a second call throws.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class UserCardActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    public UserCardActivity target;

    /**
     * These fields hold clickable views only so that unbind can remove their listeners.
     */
    public View userCardLayoutView;
    public View btnScanView;
    public View btnCloseView;
    public View btnShareView;
    public View btnSaveView;
    public View btnCancelView;
    public View shareWechatView;
    public View shareWechatTimelineView;
    public View shareQqView;
    public View shareQzoneView;
    public View shareWeiboView;

    @UiThread
    public UserCardActivity_ViewBinding(final UserCardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // description string names the field in that error.
        target.mQrcodeImage = Utils.findRequiredViewAsType(source, R.id.qrcode_image, "field 'mQrcodeImage'", ImageView.class);
        target.mNicknameView = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNicknameView'", TextView.class);

        // The card layout is both a bound field and a click target, so its description names both.
        View userCardLayout = Utils.findRequiredView(source, R.id.user_card_layout, "field 'mUserCardLayout' and method 'onItemClick'");
        target.mUserCardLayout = userCardLayout;
        this.userCardLayoutView = userCardLayout;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
        userCardLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClick(view);
            }
        });

        // Views with no click handler are only stored on the activity and are not kept here.
        target.mMenuRight = Utils.findRequiredView(source, R.id.menu_right, "field 'mMenuRight'");
        View btnScan = Utils.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan' and method 'onItemClick'");
        target.mBtnScan = btnScan;
        this.btnScanView = btnScan;
        btnScan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClick(view);
            }
        });

        target.mCardScanTip = Utils.findRequiredViewAsType(source, R.id.user_card_scan_tip, "field 'mCardScanTip'", TextView.class);
        target.headImageView = Utils.findRequiredViewAsType(source, R.id.head_image_view, "field 'headImageView'", CustomImageView.class);
        target.menuActionLayout = Utils.findRequiredView(source, R.id.menu_action_layout, "field 'menuActionLayout'");
        target.shareActionLayout = Utils.findRequiredView(source, R.id.share_action_layout, "field 'shareActionLayout'");
        target.userCardLogo = Utils.findRequiredView(source, R.id.user_card_logo, "field 'userCardLogo'");
        target.inviteCodeLayout = Utils.findRequiredView(source, R.id.invite_code_layout, "field 'inviteCodeLayout'");
        target.inviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", TextView.class);

        // This view only triggers a click handler and is not stored on the activity.
        View btnClose = Utils.findRequiredView(source, R.id.btn_close, "method 'onItemClick'");
        btnCloseView = btnClose;
        btnClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClick(view);
            }
        });

        View btnShare = Utils.findRequiredView(source, R.id.btn_share, "method 'onItemClick'");
        btnShareView = btnShare;
        btnShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClick(view);
            }
        });

        View btnSave = Utils.findRequiredView(source, R.id.btn_save, "method 'onItemClick'");
        btnSaveView = btnSave;
        btnSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClick(view);
            }
        });

        View btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onItemClick'");
        btnCancelView = btnCancel;
        btnCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClick(view);
            }
        });

        // The share views all go to onClickShareItem, which picks the platform from the view id.
        View shareWechat = Utils.findRequiredView(source, R.id.share_wechat_view, "method 'onClickShareItem'");
        shareWechatView = shareWechat;
        shareWechat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickShareItem(view);
            }
        });

        View shareWechatTimeline = Utils.findRequiredView(source, R.id.share_wechat_timeline_view, "method 'onClickShareItem'");
        shareWechatTimelineView = shareWechatTimeline;
        shareWechatTimeline.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickShareItem(view);
            }
        });

        View shareQQ = Utils.findRequiredView(source, R.id.share_qq_view, "method 'onClickShareItem'");
        shareQqView = shareQQ;
        shareQQ.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickShareItem(view);
            }
        });

        View shareQzone = Utils.findRequiredView(source, R.id.share_qzone_view, "method 'onClickShareItem'");
        shareQzoneView = shareQzone;
        shareQzone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickShareItem(view);
            }
        });

        View shareWeibo = Utils.findRequiredView(source, R.id.share_weibo_view, "method 'onClickShareItem'");
        shareWeiboView = shareWeibo;
        shareWeibo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickShareItem(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCardActivity target = this.target;
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mQrcodeImage = null;
        target.mNicknameView = null;
        target.mUserCardLayout = null;
        target.mMenuRight = null;
        target.mBtnScan = null;
        target.mCardScanTip = null;
        target.headImageView = null;
        target.menuActionLayout = null;
        target.shareActionLayout = null;
        target.userCardLogo = null;
        target.inviteCodeLayout = null;
        target.inviteCode = null;

        // Removing the listeners drops the views' references back to the activity through the
        // anonymous listeners.
        userCardLayoutView.setOnClickListener(null);
        userCardLayoutView = null;
        btnScanView.setOnClickListener(null);
        btnScanView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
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
