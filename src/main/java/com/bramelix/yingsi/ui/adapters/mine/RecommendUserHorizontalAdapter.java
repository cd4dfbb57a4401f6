/*
 * Shows recommended users in a horizontal list, each with an avatar, a name and a follow button.
 * The button's label and style depend on the follow and fan flags, and it is hidden on the current
 * user's own entry. A click first requires login. It then follows the user directly, or asks for
 * confirmation before unfollowing. A successful server call updates the entity's flag, broadcasts
 * a follow event and redraws the whole list.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.ConfirmDialogPresenter;
import unnamed.EventBusHelper;
import unnamed.ResourceUtils;
import unnamed.ResponseCallback;
import unnamed.ToastUtils;
import unnamed.UserApi;

public class RecommendUserHorizontalAdapter extends BoxBaseQuickAdapter<FoundRecommendUserEntity> {

    public Activity activity;

    public RecommendUserHorizontalAdapter(Activity activity, @Nullable List<FoundRecommendUserEntity> data) {
        super(R.layout.adapter_recommend_user_horizontal_layout, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, FoundRecommendUserEntity entity) {
        // The defaults stand in when the entry has no user info: empty avatar and name, not
        // following, and not the current user.
        UserInfoEntity userInfo = entity.getUserInfo();
        String headImageUrl = "";
        String nickName = "";
        int isFans = 0;
        int isFollow = 0;
        boolean isMine = false;
        if (userInfo != null) {
            headImageUrl = userInfo.getAvatar();
            nickName = userInfo.getShowUserName();
            isFans = userInfo.getIsFans();
            isFollow = userInfo.getIsFollow();
            // The entry is the current user's own when its uid equals the uid stored in the user
            // preferences.
            isMine = (userInfo.getUId() == UserInfoSp.getInstance().getUid());
        }
        helper.setText(R.id.recommend_nick_name_view, nickName);
        CustomImageView recommendHeadImageView = helper.getView(R.id.recommend_head_image_view);
        // An empty avatar URL falls back to the bundled default image instead of loading an empty
        // address.
        if (!TextUtils.isEmpty(headImageUrl)) {
            recommendHeadImageView.loadCircleAvatar(headImageUrl);
        } else {
            recommendHeadImageView.setImageResource(R.drawable.default_user);
        }
        TextView followBtn = helper.getView(R.id.recommend_follow_btn);
        // The neutral style is applied first, and only the not-following branch overrides it. This
        // resets views that were recycled from a highlighted row.
        followBtn.setBackgroundResource(R.drawable.bg_follow_btn_n);
        followBtn.setTextColor(ResourceUtils.getColor2(R.color.color333333));

        // Both flags set means a mutual follow. Following alone shows the plain followed label.
        // Any other value, including 0, offers the highlighted follow action.
        if (isFans == 1 && isFollow == 1) {
            followBtn.setText(R.string.ys_mutual_follow_title_txt);
        } else if (isFollow == 1) {
            followBtn.setText(R.string.ys_follow_done_title_txt);
        } else {
            followBtn.setBackgroundResource(R.drawable.bg_follow_btn_h);
            followBtn.setText(R.string.ys_main_follow_title_txt);
            followBtn.setTextColor(ResourceUtils.getColor2(R.color.white));
        }
        // INVISIBLE rather than GONE, so the button still takes up its space and rows stay
        // aligned.
        followBtn.setVisibility(isMine ? View.INVISIBLE : View.VISIBLE);

        // The follow state is captured at bind time. The click reacts to the state shown, which is
        // refreshed only by the next notifyDataSetChanged.
        final int followState = isFollow;
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ensureLoggedIn()) return;
                // A mutual follow also has isFollow 1, so it too goes through the unfollow
                // confirmation.
                if (followState == 1) {
                    showUnfollowDialog(userInfo);
                } else {
                    followUser(userInfo);
                }
            }
        });
    }

    /**
     * Sends a logged-out user to the login screen and returns false, so the click handler stops
     * there.
     */
    public boolean ensureLoggedIn() {
        if (!LoginSp.getInstance().isLogin()) {
            LoginActivity.launchLogin(activity);
            return false;
        }
        return true;
    }

    /**
     * A null user is ignored. On success the same entity object held in the list is marked
     * followed, so the next bind shows the new state. Nothing is changed when no success callback
     * arrives.
     */
    public final void followUser(final UserInfoEntity userInfo) {
        if (userInfo == null) return;

        UserApi.followUser(userInfo.getUId(), new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity dataEntity) {
                ToastUtils.showToast(ResourceUtils.getFormattedString(R.string.follow_success, new Object[0]));
                userInfo.setIsFollow(1);
                notifyFollowChanged(userInfo);
            }
        });
    }

    /**
     * This mirrors followUser: on success it sets the flag to 0 and shows the unfollow toast.
     */
    public final void unfollowUser(final UserInfoEntity userInfo) {
        if (userInfo == null) return;

        UserApi.unfollowUser(userInfo.getUId(), new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity dataEntity) {
                ToastUtils.showToast(ResourceUtils.getFormattedString(R.string.follow_del_success, new Object[0]));
                userInfo.setIsFollow(0);
                notifyFollowChanged(userInfo);

            }
        });
    }

    //  发送关注变更事件并刷新列表
    public final void notifyFollowChanged(UserInfoEntity userInfo) {
        if (userInfo == null) return;
        // The event carries source code 12, the new follow flag and the uid, so other screens can
        // sync their follow state.
        EventBusHelper.post(new FollowUserEvent(12, userInfo.getIsFollow(), userInfo.getUId()));
        // Redraws every row, not only the changed one, which is how the button picks up the
        // updated flag.
        notifyDataSetChanged();
    }

    // 取消关注的确认窗口
    public final void showUnfollowDialog(final UserInfoEntity userInfo) {
        // A new presenter is built for every request, and unfollowing happens only when the user
        // confirms.
        ConfirmDialogPresenter mConfirmDialogPresenter = new ConfirmDialogPresenter(activity);
        mConfirmDialogPresenter.setListener(new ConfirmDialogPresenter.NoOpListener() {
            @Override
            public void onConfirm() {
                unfollowUser(userInfo);
            }
        });
        mConfirmDialogPresenter.showConfirmDialog();
    }
}
