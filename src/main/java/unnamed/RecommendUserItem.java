/*
 * Binds a "recommended user" list row, showing the avatar, name and a follow button whose look
 * depends on the follow state. A click either follows or, after confirmation when an activity is
 * available, unfollows through UserApi. On success, applyFollowState broadcasts the change,
 * updates the matching entry in the shared data and asks the list to redraw.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.ui.adapters.home.notice.NewsNoticesMultiAdapter;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

/**
 * 推荐用户
 */
public class RecommendUserItem extends ProviderBase<FoundRecommendUserEntity> {

    public Activity activity;

    /**
     * The activity comes from the adapter when one is given. If it stays null, unfollowing skips
     * the confirmation dialog. Rows of item type 2 use the recommend-user layout.
     */
    public RecommendUserItem(NewsNoticesMultiAdapter listData) {
        super(listData);
        if (listData != null) {
           activity = listData.getActivity();
        }
        addItemType(2, R.layout.adapter_recomment_user_layout);
    }

    public void convert(BaseViewHolder helper, final FoundRecommendUserEntity item) {
        final UserInfoEntity userInfo = item.getUserInfo();
        // Without user info the row falls back to an empty avatar, follow state -1 and user id -1.
        // Because only state 1 counts as followed, such a row shows the follow button.
        int followState = -1;
        String cover = "";
        final long userID;
        if (userInfo != null) {
            cover = userInfo.getAvatar();
            followState = userInfo.getIsFollow();
            userID = userInfo.getUId();
        } else {
            userID = -1;
        }
        String text = item.getText();

        // An empty or null label falls back to the "you may know" string resource.
        if (!TextUtils.isEmpty(text)) {
            helper.setText(R.id.user_tyle_view, text);
        } else {
            helper.setText(R.id.user_tyle_view,R.string.ys_you_may_know_some_one_title_txt);
        }

        CustomImageView headImageView = helper.getView(R.id.head_image_view);
        headImageView.loadCircleAvatar(cover);
        ((DaVTextView) helper.getView(R.id.user_name_view)).setUserInfo(userInfo);

        final TextView followBtn = helper.getView(R.id.follow_btn);
        int color;
        if (followState == 1) {
            followBtn.setBackgroundResource(R.drawable.bg_follow_btn_n);
            followBtn.setText(R.string.ys_follow_done_title_txt);
            color = R.color.color666666;
        } else {
            followBtn.setBackgroundResource(R.drawable.bg_follow_btn_h);
            followBtn.setText(R.string.ys_main_follow_title_txt);
            color = R.color.white;
        }
        followBtn.setTextColor(AppUtils.getColor2(color));
        // The follow state is copied into a final local so the click listener can capture it. It
        // holds the state from bind time, and a successful request triggers a redraw that binds
        // the new state.
        final int followState2 = followState;
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report call runs on every click, before the request finishes and whatever
                // its outcome.
                toggleFollow(followState2, userID);
                EventReporter.onNotifyUserFollow();
            }
        });
    }



    // 已关注则取消关注，否则关注
    public final void toggleFollow(int followState, final long userID) {
        // State 1 means already followed and leads to unfollow; any other value, including -1,
        // sends a follow request.
        if (followState == 1) {
            confirmUnfollow(userID);
        } else {
            followUser(userID);
        }
    }

        /**
         * 取消关注
         */
    public final void confirmUnfollow(final long toUId) {
        // With no activity to host a dialog, the unfollow request is sent at once.
        if (activity == null) {
            unfollowUser(toUId);
        } else {
            ConfirmDialogPresenter confirmDialogPresenter = new ConfirmDialogPresenter(activity);
            confirmDialogPresenter.setListener(new ConfirmDialogPresenter.NoOpListener() {
                @Override
                public void onConfirm() {
                    unfollowUser(toUId);
                }
            });
            confirmDialogPresenter.showConfirmDialog();
        }
    }

    public final void unfollowUser(final long toUId) {
        // Only onSuccess is overridden here, so the list changes only after the server accepts the
        // unfollow.
        UserApi.unfollowUser(toUId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                ToastUtils.showToast(AppUtils.getFormattedString(R.string.follow_del_success));
                applyFollowState(0, toUId);
            }
        });
    }

    public final void followUser(final long toUId) {
        UserApi.followUser(toUId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                ToastUtils.showToast(AppUtils.getFormattedString(R.string.follow_success));
                applyFollowState(1, toUId);
            }
        });
    }

    // 更新关注状态
    public final void applyFollowState(int followState, long uId) {
        // The event is posted first so other screens learn of the change. Then only the first
        // entry whose user id matches is updated. notifyDataChanged runs even when no entry
        // matches.
        EventBusHelper.post(new FollowUserEvent(10, followState, uId));
        for (BaseMultiItemEntity item : getData()) {
            if (!(item instanceof FoundRecommendUserEntity)) {
                continue;
            }
            FoundRecommendUserEntity recommendUserEntity = (FoundRecommendUserEntity) item;
            UserInfoEntity userInfo = recommendUserEntity.getUserInfo();
            if (userInfo != null && uId == userInfo.getUId()) {
                userInfo.setIsFollow(followState);
                break;
            }
        }
        notifyDataChanged();
    }
}
