/*
 * Binds a list of recommended users and drives following and unfollowing from each row. Each row
 * shows a circular avatar, a VIP badge, a name that can carry a face-title image, and a follow
 * button. A button click goes to followOrUnfollow, which either calls the follow API directly or
 * first shows a confirmation dialog and then calls unfollow. On a successful response,
 * onFollowChanged posts a FollowUserEvent, writes the new state into the matching entity in mData
 * and redraws the list, so convert then shows the new label and colors. The activity given at
 * construction is used both for the dialog and for Glide image loads.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import unnamed.AppUtils;
import unnamed.ConfirmDialogPresenter;
import unnamed.EventBusHelper;
import unnamed.NameTags;
import unnamed.LinkMovementHelper;
import unnamed.ResponseCallback;
import unnamed.SpanBuilder;
import unnamed.ToastUtils;
import unnamed.UserApi;

/**
 * 推荐关注的用户
 */
public class RecommentUserAdapter extends BoxBaseQuickAdapter<FoundRecommendUserEntity> {
    /**
     * Used as the host for the confirmation dialog and as the Glide context for face-title loads.
     */
    public Activity activity;
    /**
     * These two sizes are read once in the constructor and passed to Glide's override, so every
     * face-title image is decoded at the same fixed pixel size.
     */
    public int faceTitleWidth;
    public int faceTitleHeight;

    public RecommentUserAdapter(Activity activity, @Nullable List<FoundRecommendUserEntity> data) {
        super(R.layout.adapter_recomment_user_layout, data);
        this.activity = activity;
        faceTitleWidth = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_face_title_size_width);
        faceTitleHeight = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_face_title_size_height);
    }


    /**
     * 关注或取消关注
     */
    public final void followOrUnfollow(int isFollow, final long uid) {
        // A value of 1 means the user is already followed, so the click asks for confirmation
        // before unfollowing. Any other value, including the -1 default from convert, follows
        // directly.
        if (isFollow == 1) {
            confirmFollow(uid);
        } else {
            followUser(uid);
        }
    }

    /**
     * 关注用户
     */
    public final void followUser(final long uid) {
        // Only the success callback is handled here, so the list and the button stay unchanged
        // unless the server confirms the follow.
        UserApi.followUser(uid, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                //关注成功:1  取消成功：0
                ToastUtils.show(AppUtils.getFormattedString(R.string.follow_success));
                onFollowChanged(1, uid);
            }
        });
    }

    /**
     * 关注状态发生改变
     *
     * @param isFollow 1 = 关注; 0 = 取消关注 ;
     */
    public final void onFollowChanged(int isFollow, long uid) {
        // The event is posted before the local list is updated, so other screens learn of the
        // change even when this uid is not in mData.
        EventBusHelper.post(new FollowUserEvent(10, isFollow, uid));
        for (FoundRecommendUserEntity entity : mData) {
            UserInfoEntity userInfoEntity = entity.getUserInfo();
            if (userInfoEntity != null && uid == userInfoEntity.getUId()) {
                userInfoEntity.setIsFollow(isFollow);
                // Only the first entity with a matching uid is updated.
                break;
            }
        }
        // Redraws every row rather than just the changed one, because the row's position is not
        // tracked.
        notifyDataSetChanged();
    }

    /**
     * 确认是否取消关注
     */
    public final void confirmFollow(final long uid) {
        ConfirmDialogPresenter confirm = new ConfirmDialogPresenter(activity);
        confirm.setListener(new ConfirmDialogPresenter.NoOpListener() {
            @Override
            public void onConfirm() {
                // The unfollow request is sent only if the user confirms the dialog.
                unfollowUser(uid);
            }
        });
        confirm.showConfirmDialog();
    }


    /**
     * 取消关注用户
     */
    public final void unfollowUser(final long uid) {
        UserApi.unfollowUser(uid, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                ToastUtils.show(AppUtils.getFormattedString(R.string.follow_del_success));
                //关注成功:1  取消成功：0
                onFollowChanged(0, uid);
            }
        });
    }


    @Override
    public void convert(BaseViewHolder helper, FoundRecommendUserEntity item) {
        UserInfoEntity userInfoEntity = item.getUserInfo();
        String avatarUrl = "";
        String vipImgUrl;
        String label = null;
        String userName = "";
        // If the row has no user info, these defaults stay in place: isFollow -1 shows the plain
        // follow label and uid -1 is what a click passes on.
        int isFollow = -1;
        long userUid = -1;
        UserVIPGradeEntity userVIPGradeEntity = null;


        if (userInfoEntity != null) {
            avatarUrl = userInfoEntity.getAvatar();
            userName = userInfoEntity.getShowUserName();
            isFollow = userInfoEntity.getIsFollow();
            userUid = userInfoEntity.getUId();
            label = userInfoEntity.getFaceTitleUrl();
            userVIPGradeEntity = userInfoEntity.getVip();
        }

        // Uses the server-supplied text as the row heading when it is present, and falls back to
        // the built-in string when it is null or empty.
        String title = item.getText();
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.user_tyle_view, title);
        } else {
            helper.setText(R.id.user_tyle_view, R.string.ys_you_may_know_some_one_title_txt);
        }

        CustomImageView headImageView = helper.getView(R.id.head_image_view);
        headImageView.loadCircleAvatar(avatarUrl);

        int level = 0;
        if (userVIPGradeEntity != null) {
            level = userVIPGradeEntity.getLevel();
            vipImgUrl = userVIPGradeEntity.getImageAngle();
        } else {
            vipImgUrl = null;
        }
        CustomImageView vipIconView = helper.getView(R.id.vip_icon_view);
        // Both VIP views are hidden first so that a recycled row never keeps a badge from a
        // previous item. They are shown again only when the level is above 0.
        vipIconView.setVisibility(View.GONE);
        ImageView vipBgView = helper.getView(R.id.vip_bg_view);
        vipBgView.setVisibility(View.GONE);
        if (level > 0) {
            vipBgView.setVisibility(View.VISIBLE);
            vipIconView.setVisibility(View.VISIBLE);
            vipIconView.load(vipImgUrl);
        }

        final TextView nameView = helper.getView(R.id.user_name_view);
        String sourceText = userName;
        // When a face-title URL exists, the prefix is placed in front of the name as a plain text
        // slot that the loaded image will replace later.
        if (!TextUtils.isEmpty(label)) {
            sourceText = NameTags.prefix + " " + userName;
        }

        final SpanBuilder spanBuilder = new SpanBuilder(sourceText);
        // Tags the view with this bind's builder so that a late image callback can tell whether
        // the row has been rebound since.
        nameView.setTag(R.id.user_name_view, spanBuilder);
        if (!TextUtils.isEmpty(label)) {

            DrawableTypeRequest<String> builder = Glide.with(activity)
                    .load(label);
            builder.override(faceTitleWidth, faceTitleHeight);

            builder.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource,
                                            GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // If the row was recycled and rebound before the image arrived, the tag now
                    // holds a newer builder. The stale image is then dropped instead of
                    // overwriting the other user's name.
                    if (nameView.getTag(R.id.user_name_view) != spanBuilder) {
                        return;
                    }
                    spanBuilder.setDrawable(NameTags.prefix, resource);
                    nameView.setText(spanBuilder.getBuilder());
                }
            });
        }

        // Sets the text right away, with the prefix still shown as text, so the name appears
        // before the asynchronous image load finishes.
        nameView.setText(spanBuilder.getBuilder());
        nameView.setMovementMethod(LinkMovementHelper.getInstance());

        TextView followBtn = helper.getView(R.id.follow_btn);

        int followBackgroundColor;
        int followTextColor;
        if (isFollow == 1) {
            followBackgroundColor = R.drawable.bg_follow_btn_n;
            followTextColor = R.color.color666666;
            followBtn.setText(R.string.ys_follow_done_title_txt);
        } else {
            followBackgroundColor = R.drawable.bg_follow_btn_h;
            followTextColor = R.color.white;
            followBtn.setText(R.string.ys_main_follow_title_txt);
        }
        followBtn.setBackgroundResource(followBackgroundColor);
        followBtn.setTextColor(AppUtils.getColor2(followTextColor));

        // The values are copied into final locals because the anonymous click listener can only
        // capture effectively final variables.
        final int finalIsFollow = isFollow;
        final long finalUserUid = userUid;
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followOrUnfollow(finalIsFollow, finalUserUid);
            }
        });
    }
}
