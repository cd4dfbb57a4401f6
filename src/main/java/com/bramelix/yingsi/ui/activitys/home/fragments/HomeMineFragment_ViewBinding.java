package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.ui.widget.AnimImageView;
import com.bramelix.yingsi.ui.widget.BoxSmartTabLayout;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.StickyNavLayout;
import com.bramelix.yingsi.ui.widget.TabNoScrollViewPager;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

/**
 * Binds HomeMineFragment's views. The nine clickable views all go to target.onViewClicked, which
 * tells them apart by id.
 */
public class HomeMineFragment_ViewBinding implements Unbinder {
    public HomeMineFragment target;

    /**
     * Kept so unbind() can remove the listeners, which hold the target.
     */
    public View[] clickViews;

    @UiThread
    public HomeMineFragment_ViewBinding(final HomeMineFragment target, View source) {
        this.target = target;
        target.fansNumberView = Utils.findRequiredViewAsType(source, R.id.fans_number_view, "field 'fansNumberView'", TextView.class);
        target.followNumberView = Utils.findRequiredViewAsType(source, R.id.follow_number_view, "field 'followNumberView'", TextView.class);
        target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", BoxSmartTabLayout.class);
        target.propertyIconView = Utils.findRequiredViewAsType(source, R.id.property_icon_view, "field 'propertyIconView'", ImageView.class);
        target.pagerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'pagerView'", TabNoScrollViewPager.class);
        target.mTopView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'mTopView'", ScrollView.class);
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name_view, "field 'userNameView'", TextView.class);
        target.userNameTitleView = Utils.findRequiredViewAsType(source, R.id.user_name_title_view, "field 'userNameTitleView'", TextView.class);
        target.userSignatureView = Utils.findRequiredViewAsType(source, R.id.user_signature_view, "field 'userSignatureView'", TextView.class);
        target.idStick = Utils.findRequiredViewAsType(source, R.id.id_stick, "field 'idStick'", StickyNavLayout.class);
        target.inputCommentView = Utils.findRequiredViewAsType(source, R.id.input_comment_view, "field 'inputCommentView'", InputCommentView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
        target.vIconImageView = Utils.findRequiredViewAsType(source, R.id.vIconImageView, "field 'vIconImageView'", ImageView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
        target.showMwtAuthDaVTextView = Utils.findRequiredViewAsType(source, R.id.showMwtAuthDaVTextView, "field 'showMwtAuthDaVTextView'", TextView.class);
        target.entranceView = Utils.findRequiredViewAsType(source, R.id.entrance_view, "field 'entranceView'", AnimImageView.class);

        int[] clickIds = {R.id.fans_number_layout, R.id.follow_number_layout, R.id.head_image_view, R.id.property_page_btn, R.id.edit_me_image_view, R.id.setting_btn, R.id.scan_btn, R.id.user_qrcode_btn_view, R.id.inviteTv};
        clickViews = new View[clickIds.length];
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        for (int i = 0; i < clickIds.length; i++) {
            View view = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            view.setOnClickListener(listener);
            clickViews[i] = view;
        }
        target.headImageView = Utils.castView(Utils.findRequiredView(source, R.id.head_image_view, "field 'headImageView'"), R.id.head_image_view, "field 'headImageView'", CustomRoundedImageView.class);
        target.propertyPageBtn = Utils.castView(Utils.findRequiredView(source, R.id.property_page_btn, "field 'propertyPageBtn'"), R.id.property_page_btn, "field 'propertyPageBtn'", TextView.class);
        target.editMeImageView = Utils.castView(Utils.findRequiredView(source, R.id.edit_me_image_view, "field 'editMeImageView'"), R.id.edit_me_image_view, "field 'editMeImageView'", ImageView.class);
        target.settingBtn = Utils.castView(Utils.findRequiredView(source, R.id.setting_btn, "field 'settingBtn'"), R.id.setting_btn, "field 'settingBtn'", ImageView.class);
        target.inviteTv = Utils.castView(Utils.findRequiredView(source, R.id.inviteTv, "field 'inviteTv'"), R.id.inviteTv, "field 'inviteTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editMeImageView = null;
        target.headImageView = null;
        target.fansNumberView = null;
        target.followNumberView = null;
        target.propertyPageBtn = null;
        target.mSmartTabLayout = null;
        target.propertyIconView = null;
        target.pagerView = null;
        target.mTopView = null;
        target.userNameView = null;
        target.userNameTitleView = null;
        target.userSignatureView = null;
        target.idStick = null;
        target.settingBtn = null;
        target.inputCommentView = null;
        target.swipeRefreshLayout = null;
        target.vIconImageView = null;
        target.flowLayout = null;
        target.inviteTv = null;
        target.showMwtAuthDaVTextView = null;
        target.entranceView = null;

        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
