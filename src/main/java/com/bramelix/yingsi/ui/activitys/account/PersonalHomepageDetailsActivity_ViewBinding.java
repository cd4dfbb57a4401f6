/*
 * Binds the personal homepage activity's views into its fields and routes taps on nine views to
 * its onViewClicked. The constructor looks up each required view and casts it wherever the field
 * has a specific type. For each clickable view it also keeps the view in a field of this class and
 * installs a debouncing listener. unbind reverses this: it clears the activity's 28 view fields,
 * detaches the nine listeners and drops the activity, so the binding can be unbound only once.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.ui.widget.BoxSmartTabLayout;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.StickyNavLayout;
import com.bramelix.yingsi.ui.widget.TabNoScrollViewPager;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

public class PersonalHomepageDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    public PersonalHomepageDetailsActivity activity;
    
    /**
     * Each click view field holds a view that was given a listener, so unbind can remove that
     * listener even after the activity's field is nulled; the fans and follow layouts are held
     * only here.
     */
    public View backBtnClickView;
    
    public View menuBtnClickView;
    
    public View userRelationClickView;
    
    public View propertyLayoutClickView;
    
    public View editMeClickView;
    
    public View sendMsgClickView;
    
    public View userQrcodeClickView;
    
    public View fansNumberLayoutClickView;
    
    public View followNumberLayoutClickView;
    
    /**
     * Marked to run on the UI thread; source is the view hierarchy searched for every id below.
     */
    @UiThread
    public PersonalHomepageDetailsActivity_ViewBinding(final PersonalHomepageDetailsActivity target, View source) {
        this.activity = target;
        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class, so the layout must contain every id bound here.
        target.mTopView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'mTopView'", NestedScrollView.class);
        target.headImageView = Utils.findRequiredViewAsType(source, R.id.head_image_view, "field 'headImageView'", CustomRoundedImageView.class);
        target.fansNumberView = Utils.findRequiredViewAsType(source, R.id.fans_number_view, "field 'fansNumberView'", TextView.class);
        target.followNumberView = Utils.findRequiredViewAsType(source, R.id.follow_number_view, "field 'followNumberView'", TextView.class);
        target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", BoxSmartTabLayout.class);
        target.pagerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'pagerView'", TabNoScrollViewPager.class);
        target.idStick = Utils.findRequiredViewAsType(source, R.id.id_stick, "field 'idStick'", StickyNavLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
        // The local view is reused for each clickable view: it is cast into the activity field,
        // kept as a click view, and then given its listener.
        View view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        this.backBtnClickView = view;
        // Debouncing listeners drop a tap that arrives before the previous one has been handled,
        // and each handler forwards the clicked view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
        target.menuBtn = Utils.castView(view, R.id.menu_btn, "field 'menuBtn'", ImageView.class);
        this.menuBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // userNameView, userSignatureView and propertyPageBtn are plain TextViews with no listener
        // from this class.
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name_view, "field 'userNameView'", TextView.class);
        target.userSignatureView = Utils.findRequiredViewAsType(source, R.id.user_signature_view, "field 'userSignatureView'", TextView.class);
        target.propertyPageBtn = Utils.findRequiredViewAsType(source, R.id.property_page_btn, "field 'propertyPageBtn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_user_relation, "field 'btnUserRelation' and method 'onViewClicked'");
        target.btnUserRelation = Utils.castView(view, R.id.btn_user_relation, "field 'btnUserRelation'", TextView.class);
        this.userRelationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleConView = Utils.findRequiredViewAsType(source, R.id.title_con_view, "field 'titleConView'", TextView.class);
        // forceLineView is bound as a plain View, so no cast is needed.
        target.forceLineView = Utils.findRequiredView(source, R.id.force_line_view, "field 'forceLineView'");
        // propertyLayout takes the click, while propertyPageBtn and propertyIconView are bound
        // only as fields, without listeners.
        view = Utils.findRequiredView(source, R.id.property_layout, "field 'propertyLayout' and method 'onViewClicked'");
        target.propertyLayout = Utils.castView(view, R.id.property_layout, "field 'propertyLayout'", RelativeLayout.class);
        this.propertyLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_me_image_view, "field 'editMeImageView' and method 'onViewClicked'");
        target.editMeImageView = Utils.castView(view, R.id.edit_me_image_view, "field 'editMeImageView'", ImageView.class);
        this.editMeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.propertyIconView = Utils.findRequiredViewAsType(source, R.id.property_icon_view, "field 'propertyIconView'", ImageView.class);
        // The recommendation section views, the comment input, the flow layout and the icon view
        // are bound as fields only, with no listener from this class.
        target.recommendUserLayout = Utils.findRequiredViewAsType(source, R.id.recommend_user_layout, "field 'recommendUserLayout'", LinearLayout.class);
        target.closeRecommendFriendView = Utils.findRequiredViewAsType(source, R.id.close_recommend_friend_view, "field 'closeRecommendFriendView'", ImageView.class);
        target.recommendListView = Utils.findRequiredViewAsType(source, R.id.recommend_list_view, "field 'recommendListView'", RecyclerView.class);
        target.inputCommentView = Utils.findRequiredViewAsType(source, R.id.input_comment_view, "field 'inputCommentView'", InputCommentView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
        target.vIconImageView = Utils.findRequiredViewAsType(source, R.id.vIconImageView, "field 'vIconImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sendMsgBtn, "field 'sendMsgBtn' and method 'onViewClicked'");
        target.sendMsgBtn = Utils.castView(view, R.id.sendMsgBtn, "field 'sendMsgBtn'", ImageView.class);
        this.sendMsgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The QR code button, like the message button, has both an activity field and a click view
        // here.
        view = Utils.findRequiredView(source, R.id.user_qrcode_btn_view, "field 'userQrcodeBtnView' and method 'onViewClicked'");
        target.userQrcodeBtnView = Utils.castView(view, R.id.user_qrcode_btn_view, "field 'userQrcodeBtnView'", ImageView.class);
        this.userQrcodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.showMwtAuthDaVTextView = Utils.findRequiredViewAsType(source, R.id.showMwtAuthDaVTextView, "field 'showMwtAuthDaVTextView'", TextView.class);
        // fans_number_layout is bound only for its click: the activity has no field for it, so the
        // click view here is the only reference unbind can use.
        view = Utils.findRequiredView(source, R.id.fans_number_layout, "method 'onViewClicked'");
        this.fansNumberLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Same as the fans layout: click only, no activity field.
        view = Utils.findRequiredView(source, R.id.follow_number_layout, "method 'onViewClicked'");
        this.followNumberLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local variable so the activity reference can be cleared first
        // while the local is still used to null each field.
        PersonalHomepageDetailsActivity personalHomepageDetailsActivity = this.activity;
        if (personalHomepageDetailsActivity != null) {
            // Clearing activity before the rest means any later unbind falls through to the
            // exception at the end.
            this.activity = null;
            // Nulling each view field stops the activity from holding its views after unbinding.
            personalHomepageDetailsActivity.mTopView = null;
            personalHomepageDetailsActivity.headImageView = null;
            personalHomepageDetailsActivity.fansNumberView = null;
            personalHomepageDetailsActivity.followNumberView = null;
            personalHomepageDetailsActivity.mSmartTabLayout = null;
            personalHomepageDetailsActivity.pagerView = null;
            personalHomepageDetailsActivity.idStick = null;
            personalHomepageDetailsActivity.swipeRefreshLayout = null;
            personalHomepageDetailsActivity.backBtn = null;
            personalHomepageDetailsActivity.menuBtn = null;
            personalHomepageDetailsActivity.userNameView = null;
            personalHomepageDetailsActivity.userSignatureView = null;
            personalHomepageDetailsActivity.propertyPageBtn = null;
            personalHomepageDetailsActivity.btnUserRelation = null;
            personalHomepageDetailsActivity.titleConView = null;
            personalHomepageDetailsActivity.forceLineView = null;
            personalHomepageDetailsActivity.propertyLayout = null;
            personalHomepageDetailsActivity.editMeImageView = null;
            personalHomepageDetailsActivity.propertyIconView = null;
            personalHomepageDetailsActivity.recommendUserLayout = null;
            personalHomepageDetailsActivity.closeRecommendFriendView = null;
            personalHomepageDetailsActivity.recommendListView = null;
            personalHomepageDetailsActivity.inputCommentView = null;
            personalHomepageDetailsActivity.flowLayout = null;
            personalHomepageDetailsActivity.vIconImageView = null;
            personalHomepageDetailsActivity.sendMsgBtn = null;
            personalHomepageDetailsActivity.userQrcodeBtnView = null;
            personalHomepageDetailsActivity.showMwtAuthDaVTextView = null;
            // Each listener is removed before its click view is dropped, so the views no longer
            // reach the activity through the anonymous handlers that capture it.
            this.backBtnClickView.setOnClickListener(null);
            this.backBtnClickView = null;
            this.menuBtnClickView.setOnClickListener(null);
            this.menuBtnClickView = null;
            this.userRelationClickView.setOnClickListener(null);
            this.userRelationClickView = null;
            this.propertyLayoutClickView.setOnClickListener(null);
            this.propertyLayoutClickView = null;
            this.editMeClickView.setOnClickListener(null);
            this.editMeClickView = null;
            this.sendMsgClickView.setOnClickListener(null);
            this.sendMsgClickView = null;
            this.userQrcodeClickView.setOnClickListener(null);
            this.userQrcodeClickView = null;
            this.fansNumberLayoutClickView.setOnClickListener(null);
            this.fansNumberLayoutClickView = null;
            this.followNumberLayoutClickView.setOnClickListener(null);
            this.followNumberLayoutClickView = null;
            // Returns here after a complete unbind, so the exception below is skipped.
            return;
        }
        // Reached only when activity is already null, meaning unbind ran before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
