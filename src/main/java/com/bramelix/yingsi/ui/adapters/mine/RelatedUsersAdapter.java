/*
 * Binds a list of recommended users, each row showing a text line, a circular avatar, a display
 * name and a follow button styled by the user's follow state. A tap on the button first goes
 * through checkLogin. Once logged in, a followed user gets a confirmation dialog before
 * unfollowUser runs, while anyone else is followed straight away. Each request ends in
 * updateFollowState on success, which posts an event, rewrites the matching entity in mData and
 * rebinds the whole list. The button therefore takes its new look from the data rather than being
 * changed directly.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.ConfirmDialogPresenter;
import unnamed.EventBusHelper;
import unnamed.ResponseCallback;
import unnamed.ToastUtils;
import unnamed.UserApi;

public class RelatedUsersAdapter extends BoxBaseQuickAdapter<FoundRecommendUserEntity> {

    /**
     * Owns the unfollow confirmation dialog and is the context used to launch the login screen.
     */
    public Activity activity;

    public RelatedUsersAdapter(Activity activity, @Nullable List<FoundRecommendUserEntity> data) {
        super(R.layout.adapter_relate_user_layout, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, FoundRecommendUserEntity item) {
        helper.setText(R.id.user_text_view, item.getText());

        // Defaults for a row with no user info: an empty avatar and name, follow -1, which renders
        // the follow style, and user id -1, which a tap would still send.
        int follow   = -1;
        long userId  = -1;
        String name  = "";
        String image = "";
        UserInfoEntity user = item.getUserInfo();
        if (user != null) {
            userId = user.getUId();
            image = user.getAvatar();
            name = user.getShowUserName();
            follow = user.getIsFollow();
        }

        CustomImageView headImage = helper.getView(R.id.head_image_view);
        headImage.loadCircleAvatar(image);
        helper.setText(R.id.user_name_view, name);

        TextView actionBtn = helper.getView(R.id.follow_btn);
        if (follow == 1) {
            actionBtn.setBackgroundResource(R.drawable.bg_follow_btn_n);
            actionBtn.setText(R.string.ys_follow_done_title_txt);
            actionBtn.setTextColor(AppUtils.getColor2(R.color.color666666));
        } else {
            actionBtn.setBackgroundResource(R.drawable.bg_follow_btn_h);
            actionBtn.setText(R.string.ys_main_follow_title_txt);
            actionBtn.setTextColor(AppUtils.getColor2(R.color.white));
        }

        // The listener keeps the state and id from bind time. After a follow change the list is
        // refreshed, so convert runs again and installs a listener with the new values.
        final long id = userId;
        final int followState = follow;
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    followOrUnfollow(followState, id);
                }
            }
        });
    }

    public final void followOrUnfollow(int followState, long uId) {
        // Only state 1 counts as already followed; 0, -1 or any other value leads to a follow
        // request.
        if (followState == 1) {
            showUnfollowConfirm(uId);
        } else {
            followUser(uId);
        }
    }

    /**
     * Nothing is sent until the user confirms; only onConfirm is overridden, so other dialog
     * outcomes keep the listener's default behaviour.
     */
    public final void showUnfollowConfirm(final long uId) {
        ConfirmDialogPresenter presenter = new ConfirmDialogPresenter(activity);
        ConfirmDialogPresenter.NoOpListener listener = new ConfirmDialogPresenter.NoOpListener() {

            @Override
            public void onConfirm() {
                unfollowUser(uId);
            }

        };
        presenter.setListener(listener);
        presenter.showConfirmDialog();
    }

    public final void unfollowUser(final long uId) {
        // Only the success callback is handled here, so the row switches to state 0 only after the
        // request reports success.
        UserApi.unfollowUser(uId, new ResponseCallback<FollowResultDataEntity>() {

            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                ToastUtils.showToast(AppUtils.getString(R.string.follow_del_success));
                updateFollowState(0, uId);
            }

        });
    }

    public final void followUser(final long uId) {
        UserApi.followUser(uId, new ResponseCallback<FollowResultDataEntity>() {

            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                ToastUtils.showToast(AppUtils.getString(R.string.follow_success));
                updateFollowState(1, uId);
            }

        });
    }

    public final void updateFollowState(int state, long uId) {
        // The event carries the new state and the user id and is posted before the local list is
        // touched.
        EventBusHelper.post(new FollowUserEvent(13, state, uId));

        // 更新列表状态
        for (FoundRecommendUserEntity item : mData) {
            UserInfoEntity userInfo = item.getUserInfo();
            if (userInfo == null) {
                continue;
            }

            // Because of the break, only the first entry whose user id matches is updated; a later
            // duplicate row for the same user keeps its old state. Entries without user info are
            // skipped before the comparison.
            if (uId == userInfo.getUId()) {
                userInfo.setIsFollow(state);
                break;
            }
        }

        // 刷新列表
        notifyDataSetChanged();
    }

    public boolean checkLogin() {
        // When not logged in, the login screen is launched and false is returned, so the caller
        // sends no request.
        boolean isLogin = LoginSp.getInstance().isLogin();
        if (!isLogin) {
            LoginActivity.launchLogin(activity);
            return false;
        } else {
            return true;
        }
    }

}
