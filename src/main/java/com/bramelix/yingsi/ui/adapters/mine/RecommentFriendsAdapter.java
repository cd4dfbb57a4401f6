/*
 * Binds recommended friends to rows showing an avatar, a VIP badge, a glory frame, a name view, a
 * follow button and tip texts. A follow click goes straight to the server, while unfollowing asks
 * for confirmation first. Each successful call ends in updateFollowState. That method broadcasts
 * the change, updates the matching entry in the adapter's data and redraws all rows. The follow
 * state and user id are captured at bind time and keyed by uid, not by position.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.ConfirmDialogPresenter;
import unnamed.EventBusHelper;
import unnamed.ResourceUtils;
import unnamed.ResponseCallback;
import unnamed.ToastUtils;
import unnamed.UserApi;

public class RecommentFriendsAdapter extends BoxBaseQuickAdapter<FoundRecommendUserEntity> {
    public Activity activity;

    public RecommentFriendsAdapter(Activity activity, @Nullable List<FoundRecommendUserEntity> data) {
        super(R.layout.adapter_recomment_friends_layout, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, final FoundRecommendUserEntity item) {
        UserInfoEntity userInfo = item.getUserInfo();
        // When the entry has no user info, these sentinels stay. The follow state is then -1,
        // which takes the not-following branch below, and the click passes user id -1.
        int isFollow = -1;
        long followUserId = -1;
        String headImageUrl = "";
        UserVIPGradeEntity vipEntity = null;
        UserInfoGloryEntity userGloryEntity = null;
        if (userInfo != null) {
            headImageUrl = userInfo.getAvatar();
            isFollow = userInfo.getIsFollow();
            followUserId = userInfo.getUId();
            vipEntity = userInfo.getVip();
            userGloryEntity = userInfo.getGlory();
        }
        CustomImageView recommentItemHeaderView = helper.getView(R.id.head_image_view);
        // The avatar is loaded even when the URL is the empty default.
        recommentItemHeaderView.loadCircleAvatar(headImageUrl);
        int vipLevel = 0;
        String vipLevelUrl = null;
        if (vipEntity != null) {
            vipLevel = vipEntity.getLevel();
            vipLevelUrl = vipEntity.getImageAngle();
        }

        CustomImageView vipView = helper.getView(R.id.vip_icon_view);
        // Both VIP views are hidden first and shown again only for a positive level. This clears
        // badges left on recycled rows.
        vipView.setVisibility(View.GONE);
        ImageView vipBgView = helper.getView(R.id.vip_bg_view);
        vipBgView.setVisibility(View.GONE);
        // For example, level 0 or a missing VIP entity hides the badge, and level 2 shows the
        // background and loads the badge image URL.
        if (vipLevel > 0) {
            vipBgView.setVisibility(View.VISIBLE);
            vipView.setVisibility(View.VISIBLE);
            vipView.load(vipLevelUrl);
        }

        CustomImageView faceGloryView = helper.getView(R.id.face_glory_view);
        faceGloryView.setVisibility(View.GONE);
        // The glory frame shows only when the glory entity exists and its image URL is non-empty.
        String imageUrl = userGloryEntity != null ? userGloryEntity.getImageUrl() : null;
        if (!TextUtils.isEmpty(imageUrl)) {
            faceGloryView.setVisibility(View.VISIBLE);
            // A transparent placeholder keeps the avatar visible while the frame loads.
            faceGloryView.loadImage(imageUrl, R.color.transparent, 0.0F);
        } else {
            faceGloryView.setVisibility(View.GONE);
        }

        DaVTextView userNameView = helper.getView(R.id.user_name_view);
        userNameView.setUserInfo(userInfo);

        TextView followBtn = helper.getView(R.id.follow_btn);
        // This holds a colour resource id, not a colour value. It is resolved once after the
        // branch.
        int textColor = 0;
        // Only an exact 1 counts as followed. Both 0 and the -1 sentinel show the highlighted
        // follow button.
        if (isFollow == 1) {
            followBtn.setBackgroundResource(R.drawable.bg_follow_btn_n);
            followBtn.setText(R.string.ys_follow_done_title_txt);
            textColor = R.color.color666666;
        } else {
            followBtn.setBackgroundResource(R.drawable.bg_follow_btn_h);
            followBtn.setText(R.string.ys_main_follow_title_txt);
            textColor = R.color.white;
        }
        followBtn.setTextColor(ResourceUtils.getColor2(textColor));

        final int followState = isFollow;
        final long userId = followUserId;
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFollowClick(followState, userId);
            }
        });
        //提示信息
        TextView mssageTv = helper.getView(R.id.mssageTv);
        // The message line is always set to the fixed empty-text string, whatever the entry holds.
        mssageTv.setText(R.string.mwt_empty_txt);

        TextView tagTv = helper.getView(R.id.answerDetailsTv);
        // The Q&A tip text comes from the user info, or is empty when there is none.
        tagTv.setText(userInfo != null ? userInfo.getQaTipsText() : "");
    }

    /**
     * Unfollowing needs confirmation through the dialog, while following is sent at once.
     */
    public final void handleFollowClick(int followState, long userId) {
        if (followState == 1) {
            showUnfollowDialog(userId);
        } else {
            followUser(userId);
        }
    }

    /**
     * On success it shows the follow toast and marks the user followed. A failed call leaves the
     * list unchanged.
     */
    public final void followUser(final long userId) {
        UserApi.followUser(userId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity dataEntity) {
                ToastUtils.showToast(ResourceUtils.getFormattedString(R.string.follow_success, new Object[0]));
                updateFollowState(1, userId);
            }
        });
    }

    /**
     * On success it shows the unfollow toast and resets the flag to 0.
     */
    public final void unfollowUser(final long userId) {
        UserApi.unfollowUser(userId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity dataEntity) {
                ToastUtils.showToast(ResourceUtils.getFormattedString(R.string.follow_del_success, new Object[0]));
                updateFollowState(0, userId);
            }
        });
    }


    /**
     * The event is posted before the local data changes, with source code 11, so other screens can
     * distinguish it from other senders. The loop updates only the first entry whose uid matches,
     * skipping entries without user info. It then redraws every row so the button reflects the new
     * flag.
     */
    public final void updateFollowState(int follow, long userId) {
        EventBusHelper.post(new FollowUserEvent(11, follow, userId));
        for (FoundRecommendUserEntity item : mData) {
            UserInfoEntity userInfo = item.getUserInfo();
            if (userInfo == null) continue;
            if (userId == userInfo.getUId()) {
                userInfo.setIsFollow(follow);
                break;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * A new dialog presenter is built for each click, and the unfollow request is sent only from
     * its confirm callback.
     */
    public final void showUnfollowDialog(final long userId) {
        ConfirmDialogPresenter mConfirmDialogPresenter = new ConfirmDialogPresenter(activity);
        mConfirmDialogPresenter.setListener(new ConfirmDialogPresenter.NoOpListener() {
            @Override
            public void onConfirm() {
                unfollowUser(userId);
            }
        });
        mConfirmDialogPresenter.showConfirmDialog();
    }
}
