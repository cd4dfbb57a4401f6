/*
 * Binds the list of users who liked an item. Each row shows the avatar, VIP and glory badges, the
 * name and a follow button whose text and style follow the relationship. Tapping follow calls
 * followUser directly. If the row is already followed, a confirmation comes first and then
 * unfollowUser runs. On success, updateFollowState writes the new state into every row of that
 * user, posts a FollowUserEvent and redraws the list. Avatar and name both open the user's
 * profile.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.home.YsLikeEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.widget.NickNameTextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.ConfirmDialogPresenter;
import unnamed.EventBusHelper;
import unnamed.ResponseCallback;
import unnamed.ToastUtils;
import unnamed.UserApi;

public class YsPraiseAdapter extends BoxBaseQuickAdapter<YsLikeEntity> {
    public Activity    activity;

    public YsPraiseAdapter(Activity activity, @Nullable List<YsLikeEntity> dataList) {
        super(R.layout.adapter_ys_praise_layout, dataList);
        this.activity = activity;
    }

    public void onKeywordChanged(String keyword) {

    }

    /**
     * The row state changes only in the success callback, so a failed request leaves the button as
     * it was.
     */
    public final void requestFollow(final long userId) {
        UserApi.followUser(userId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int statusCode, String statusInfo, FollowResultDataEntity response) {
                ToastUtils.show(AppUtils.getFormattedString(R.string.follow_success, new Object[0]));
                updateFollowState(userId, 1);
            }
        });
    }

    /**
     * Checks every row, not just the tapped one, so all rows for the same uid show the same state.
     * Rows without user info are skipped. The state value is the one the caller passes: 1 after
     * follow, 0 after unfollow.
     */
    public final void updateFollowState(long userId, int state) {
        for (YsLikeEntity entity : mData) {
            UserInfoEntity user = entity.userInfo;
            if (user != null && user.getUId() == userId) {
                user.setIsFollow(state);
            }
        }
        EventBusHelper.post(new FollowUserEvent(7, state, userId));
        // A full refresh redraws each follow button from the updated data.
        notifyDataSetChanged();
    }

    @Override
    public void convert(final BaseViewHolder holder, final YsLikeEntity entity) {
        final UserInfoEntity mUserInfo;
        UserInfoEntity userInfo = entity.userInfo;
        // These defaults stand when the row has no user info: user id 0, empty avatar URL, no VIP
        // or glory badge.
        long    userId          = 0;
        String  faceUrl         = "";
        String  gloryUrl        = null;
        UserVIPGradeEntity  userVip     = null;
        UserInfoGloryEntity userGlory   = null;
        mUserInfo = userInfo;
        if (userInfo != null) {
            userId      = userInfo.getUId();
            faceUrl     = userInfo.getAvatar();
            userVip     = userInfo.getVip();
            userGlory   = userInfo.getGlory();
        }

        final CustomImageView headImageView = holder.getView(R.id.head_image_view);
        headImageView.loadCircleAvatar(faceUrl);

        int viplevel = 0;
        String vipImagUrl = null;
        if (userVip != null) {
            viplevel    = userVip.getLevel();
            vipImagUrl  = userVip.getImageAngle();
        }

        // user vip
        CustomImageView vipIconView = holder.getView(R.id.vip_icon_view);
        // Both VIP views start hidden and are shown only for a level above 0, so a recycled row
        // never keeps another user's badge.
        vipIconView.setVisibility(View.GONE);
        ImageView view = holder.getView(R.id.vip_bg_view);
        view.setVisibility(View.GONE);
        if (viplevel > 0) {
            view.setVisibility(View.VISIBLE);
            vipIconView.setVisibility(View.VISIBLE);
            vipIconView.load(vipImagUrl);
        }

        CustomImageView faceGloryView   = holder.getView(R.id.face_glory_view);
        // Hidden here and hidden again in the else branch, so a missing glory entity and an empty
        // URL both end with the view gone.
        faceGloryView.setVisibility(View.GONE);
        if (userGlory != null) {
            gloryUrl = userGlory.getImageUrl();
        }

        if (!TextUtils.isEmpty(gloryUrl)) {
            faceGloryView.setVisibility(View.VISIBLE);
            faceGloryView.loadImage(gloryUrl, R.color.transparent, 0.0F);
        } else {
            faceGloryView.setVisibility(View.GONE);
        }

        TextView followBtn = holder.getView(R.id.follow_btn);
        // Button order: hidden for the user's own row. Otherwise a mutual-follow label if isTwo.
        // Otherwise the highlighted follow style if not followed, or the muted done style if
        // followed.
        if (entity.isSelf()) {
            followBtn.setVisibility(View.GONE);
        } else {
            followBtn.setVisibility(View.VISIBLE);
            if (entity.isTwo()) {
                /*互相关注*/
                followBtn.setText(R.string.ys_mutual_follow_title_txt);
                followBtn.setTextColor(AppUtils.getColor2(R.color.color666666));
                followBtn.setBackgroundResource(R.drawable.bg_follow_btn_n);
            } else {
                if (!entity.isFollow()) {
                    followBtn.setText(R.string.ys_main_follow_title_txt);
                    followBtn.setTextColor(AppUtils.getColor2(R.color.white));
                    followBtn.setBackgroundResource(R.drawable.bg_follow_btn_h);
                } else {
                    followBtn.setText(R.string.ys_follow_done_title_txt);
                    followBtn.setTextColor(AppUtils.getColor2(R.color.color666666));
                    followBtn.setBackgroundResource(R.drawable.bg_follow_btn_n);
                }
            }
        }

        NickNameTextView nameTextView = holder.getView(R.id.name_praise_view);
        nameTextView.setSpanTextSize(14);
        nameTextView.setUserInfo(userInfo);
        nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(activity, mUserInfo);
            }
        });

        // Copied into a final local so the click handler sends the id read at this bind.
        final long followUserId = userId;
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow state is read when the button is tapped, not at bind, so a change made by
                // updateFollowState decides the next tap.
                if (entity.isFollow()) {
                    showUnfollowConfirm(followUserId);
                } else {
                    requestFollow(followUserId);
                }
            }
        });
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(activity, mUserInfo);
            }
        });
    }

    /**
     * On success, the user's rows are set to state 0 and the list redraws, as for follow.
     */
    public final void requestUnfollow(final long userId) {
        UserApi.unfollowUser(userId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int statusCode, String statusInfo, FollowResultDataEntity response) {
                ToastUtils.show(AppUtils.getFormattedString(R.string.follow_success, new Object[0]));
                updateFollowState(userId, 0);
            }
        });
    }

    /**
     * The unfollow request is sent only from onConfirm; cancelling the dialog sends nothing.
     */
    public final void showUnfollowConfirm(final long userId) {
        ConfirmDialogPresenter confirmDialogPresenter = new ConfirmDialogPresenter(activity);
        confirmDialogPresenter.setListener(new ConfirmDialogPresenter.NoOpListener() {
            @Override
            public void onConfirm() {
                requestUnfollow(userId);
            }
        });

        confirmDialogPresenter.showConfirmDialog();
    }
}
