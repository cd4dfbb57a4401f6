/*
 * Attaches WeiTuStoryDetailsImageActivity's view fields and click handler to the views inside a
 * given root, and detaches them in unbind. The constructor fills twenty-four fields on the
 * activity. Seven of them are buttons or layouts whose clicks, after debouncing, all go to the
 * activity's onViewClicked. Those seven views are also kept in this object so unbind can remove
 * their listeners once the activity's references are cleared. unbind may run only once per
 * instance.
 */
package com.bramelix.yingsi.ui.activitys.common;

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

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.ui.widget.HackyViewPager;
import com.bramelix.yingsi.ui.widget.WTDragCloseLayout;
import com.bramelix.yingsi.ui.widget.useravatar.UserAvatarLayout35;
import com.weitu666.weitu.R;

public class WeiTuStoryDetailsImageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which copies it to a local and then nulls it.
     */
    public WeiTuStoryDetailsImageActivity target;

    /**
     * The seven clickable views, kept so unbind can clear their listeners; viewLogUserAvatar holds
     * the avatar layout.
     */
    public View viewBackBtn;
    public View viewMoreBtn;
    public View viewLogLieksBtn;
    public View viewLogCommentsBtn;
    public View viewLogGiftBtn;
    public View viewLogShareBtn;
    public View viewLogUserAvatar;

    /**
     * Must run on the UI thread. Each lookup is required and type-checked, so a layout lacking one
     * of these ids, or holding a view of another class under it, makes the constructor throw.
     */
    @UiThread
    public WeiTuStoryDetailsImageActivity_ViewBinding(WeiTuStoryDetailsImageActivity target,
            View source) {
        this.target = target;

        View view;
        // The first six are containers and a background image with no click handling.
        // backBtnLayout gets no listener; clicks are taken only by backBtnView below.
        target.topBgImageView = Utils.findRequiredViewAsType(source, R.id.top_bg_image_view,
                "field 'topBgImageView'", ImageView.class);
        target.backBtnLayout = Utils.findRequiredViewAsType(source, R.id.back_btn_layout,
                "field 'backBtnLayout'", RelativeLayout.class);
        target.bottomRootLayout = Utils.findRequiredViewAsType(source, R.id.bottom_root_layout,
                "field 'bottomRootLayout'", LinearLayout.class);
        target.storyRootLayout = Utils.findRequiredViewAsType(source, R.id.story_root_layout,
                "field 'storyRootLayout'", RelativeLayout.class);
        target.wtDetailsImageLayout = Utils.findRequiredViewAsType(source, R.id.wt_details_image_layout,
                "field 'wtDetailsImageLayout'", RelativeLayout.class);
        // Bound by the id wt_gesture_view, so the field name and the id differ; renaming either
        // side must keep this pairing.
        target.wtDragCloseLayout = Utils.findRequiredViewAsType(source, R.id.wt_gesture_view,
                "field 'wtDragCloseLayout'", WTDragCloseLayout.class);
        // Back and more buttons are each found once, cast to ImageView, stored on the activity and
        // here, then given a debounced listener.
        view = Utils.findRequiredView(source, R.id.back_btn_view, "field 'backBtnView' and method 'onViewClicked'");
        target.backBtnView = Utils.castView(view, R.id.back_btn_view, "field 'backBtnView'", ImageView.class);
        viewBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_btn_view, "field 'moreBtnView' and method 'onViewClicked'");
        target.moreBtnView = Utils.castView(view, R.id.more_btn_view, "field 'moreBtnView'", ImageView.class);
        viewMoreBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The pager and text views for the story content are bound for display only.
        target.storyPagerView = Utils.findRequiredViewAsType(source, R.id.story_pager_view,
                "field 'storyPagerView'", HackyViewPager.class);
        target.takeDataPlaceView = Utils.findRequiredViewAsType(source, R.id.take_data_place_view,
                "field 'takeDataPlaceView'", TextView.class);
        target.takeDataView = Utils.findRequiredViewAsType(source, R.id.take_data_view,
                "field 'takeDataView'", TextView.class);
        target.storyItemPositionView = Utils.findRequiredViewAsType(source, R.id.story_item_position_view,
                "field 'storyItemPositionView'", TextView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view,
                "field 'contentTextView'", TextView.class);
        target.rightOperationLayout = Utils.findRequiredViewAsType(source, R.id.right_operation_layout,
                "field 'rightOperationLayout'", RelativeLayout.class);
        // The four action buttons differ in class: likes, comments and gift are cast to TextView
        // and share to ImageView, so any change of view class in the layout must be matched here.
        view = Utils.findRequiredView(source, R.id.log_lieks_btn_view, "field 'logLieksBtnView' and method 'onViewClicked'");
        target.logLieksBtnView = Utils.castView(view, R.id.log_lieks_btn_view, "field 'logLieksBtnView'", TextView.class);
        viewLogLieksBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.log_comments_btn_view, "field 'logCommentsBtnView' and method 'onViewClicked'");
        target.logCommentsBtnView = Utils.castView(view, R.id.log_comments_btn_view, "field 'logCommentsBtnView'", TextView.class);
        viewLogCommentsBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.log_gift_btn_view, "field 'logGiftBtnView' and method 'onViewClicked'");
        target.logGiftBtnView = Utils.castView(view, R.id.log_gift_btn_view, "field 'logGiftBtnView'", TextView.class);
        viewLogGiftBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.log_share_btn_view, "field 'logShareBtnView' and method 'onViewClicked'");
        target.logShareBtnView = Utils.castView(view, R.id.log_share_btn_view, "field 'logShareBtnView'", ImageView.class);
        viewLogShareBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The Lottie animation view and the location/date container get no listener.
        target.lottieLikeView = Utils.findRequiredViewAsType(source, R.id.lottie_like_view,
                "field 'lottieLikeView'", LottieAnimationView.class);
        target.locationDateLayout = Utils.findRequiredViewAsType(source, R.id.location_date_layout,
                "field 'locationDateLayout'", LinearLayout.class);
        // The avatar is a UserAvatarLayout35 clickable as a whole; its click also goes to
        // onViewClicked, which distinguishes sources by view id.
        view = Utils.findRequiredView(source, R.id.log_user_avatar_layout, "field 'logUserAvatarLayout' and method 'onViewClicked'");
        target.logUserAvatarLayout = Utils.castView(view, R.id.log_user_avatar_layout, "field 'logUserAvatarLayout'", UserAvatarLayout35.class);
        viewLogUserAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Date and location text views, display only.
        target.dateDayTextView = Utils.findRequiredViewAsType(source, R.id.date_day_text_view,
                "field 'dateDayTextView'", TextView.class);
        target.dateTimeTextView = Utils.findRequiredViewAsType(source, R.id.date_time_text_view,
                "field 'dateTimeTextView'", TextView.class);
        target.locationAddressTextView = Utils.findRequiredViewAsType(source, R.id.location_address_text_view,
                "field 'locationAddressTextView'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException. All twenty-four activity fields are nulled; then
     * each of the seven kept views loses its listener and is dropped, releasing the references
     * this object and the activity hold to the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        WeiTuStoryDetailsImageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topBgImageView = null;
        target.backBtnLayout = null;
        target.bottomRootLayout = null;
        target.storyRootLayout = null;
        target.wtDetailsImageLayout = null;
        target.wtDragCloseLayout = null;
        target.backBtnView = null;
        target.moreBtnView = null;
        target.storyPagerView = null;
        target.takeDataPlaceView = null;
        target.takeDataView = null;
        target.storyItemPositionView = null;
        target.contentTextView = null;
        target.rightOperationLayout = null;
        target.logLieksBtnView = null;
        target.logCommentsBtnView = null;
        target.logGiftBtnView = null;
        target.logShareBtnView = null;
        target.lottieLikeView = null;
        target.locationDateLayout = null;
        target.logUserAvatarLayout = null;
        target.dateDayTextView = null;
        target.dateTimeTextView = null;
        target.locationAddressTextView = null;

        // Listener removal needs the views kept here, because the activity fields pointing to them
        // were already nulled above.
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
        viewMoreBtn.setOnClickListener(null);
        viewMoreBtn = null;
        viewLogLieksBtn.setOnClickListener(null);
        viewLogLieksBtn = null;
        viewLogCommentsBtn.setOnClickListener(null);
        viewLogCommentsBtn = null;
        viewLogGiftBtn.setOnClickListener(null);
        viewLogGiftBtn = null;
        viewLogShareBtn.setOnClickListener(null);
        viewLogShareBtn = null;
        viewLogUserAvatar.setOnClickListener(null);
        viewLogUserAvatar = null;
    }
}
