/*
 * Binds fan-list rows and handles each row's follow button. A row shows the avatar, VIP badge,
 * glory image, name, and a button whose text reflects the follow relationship. A tap first checks
 * login. It then follows at once, or, when the user is already followed, asks for confirmation
 * before unfollowing. Each network call overrides only onSuccess. On success it shows a toast and
 * calls setFollowState, which posts a FollowUserEvent, updates the entity, rebinds the whole list
 * and asks the activity to update its empty view.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.mine.FansEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.activitys.mine.FansListActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.ConfirmDialogPresenter;
import unnamed.EventBusHelper;
import unnamed.ResponseCallback;
import unnamed.ToastUtils;
import unnamed.UserApi;

/**
 * Describe: 粉丝列表 adapter
 */
public class FansAdapter extends BoxBaseQuickAdapter<FansEntity> {

    /**
     * Used to launch login, to host the confirm dialog and to refresh the empty view. Only
     * setFollowState checks it for null.
     */
    @Nullable
    public FansListActivity listActivity;

    public FansAdapter(FansListActivity listActivity, @Nullable List<FansEntity> data) {
        super(R.layout.adapter_fans_layout, data);
        this.listActivity = listActivity;
    }

    @Override
    public void convert(final BaseViewHolder helper, final FansEntity entity) {
        // Without userInfo the avatar, VIP and glory values keep these defaults, so both badges
        // stay hidden.
        String avatar = "";
        UserInfoEntity userInfo = entity.userInfo;

        @Nullable UserVIPGradeEntity userVip = null;
        @Nullable UserInfoGloryEntity glory = null;

        if (userInfo != null) {
            avatar = userInfo.getAvatar();
            userVip = userInfo.getVip();
            glory = userInfo.getGlory();
        }

        final CustomImageView headImageView = (CustomImageView) helper.getView(R.id.head_image_view);
        headImageView.loadCircleAvatar(avatar);

        int vipLevel = 0;
        String vipImageUrl = null;
        if (userVip != null) {
            vipLevel = userVip.getLevel();
            vipImageUrl = userVip.getImageAngle();
        }

        final CustomImageView vipIconView = (CustomImageView) helper.getView(R.id.vip_icon_view);
        vipIconView.setVisibility(View.GONE);
        final ImageView vipBgView = (ImageView) helper.getView(R.id.vip_bg_view);
        vipBgView.setVisibility(View.GONE);
        if (vipLevel > 0) {
            vipBgView.setVisibility(View.VISIBLE);
            vipIconView.setVisibility(View.VISIBLE);
            vipIconView.load(vipImageUrl);
        }

        String gloryImageUrl = null;
        final CustomImageView gloryImageView = (CustomImageView) helper.getView(R.id.face_glory_view);
        gloryImageView.setVisibility(View.GONE);
        if (glory != null) {
            gloryImageUrl = glory.getImageUrl();
        }

        if (!TextUtils.isEmpty(gloryImageUrl)) {
            gloryImageView.setVisibility(View.VISIBLE);
            gloryImageView.loadImage(gloryImageUrl, R.color.transparent, 0.0F);
        } else {
            gloryImageView.setVisibility(View.GONE);
        }

        // 用户昵称
        DaVTextView userNameView = (DaVTextView) helper.getView(R.id.user_name_view);
        userNameView.setUserInfo(userInfo);

        // 关注按钮
        TextView followButton = (TextView) helper.getView(R.id.follow_btn);
        // The grey style is applied first, and only the not-following branch overrides it. This
        // resets a recycled row that last showed white text on the highlighted background.
        followButton.setBackgroundResource(R.drawable.bg_follow_btn_n);
        followButton.setTextColor(AppUtils.getColor2(R.color.color333333));
        // Example: isFans 1 with isFollow 1 shows the mutual label, and isFans 0 with isFollow 1
        // shows the followed label. Any isFollow other than 1 shows the highlighted follow label.
        if (entity.getIsFans() == 1 && entity.getIsFollow() == 1) {
            followButton.setText(R.string.ys_mutual_follow_title_txt);
        } else if (entity.getIsFollow() == 1) {
            followButton.setText(R.string.ys_follow_done_title_txt);
        } else {
            followButton.setBackgroundResource(R.drawable.bg_follow_btn_h);
            followButton.setText(R.string.ys_main_follow_title_txt);
            followButton.setTextColor(AppUtils.getColor2(R.color.white));
        }
        // The button is hidden on the viewer's own row, but it still gets a click listener.
        followButton.setVisibility(entity.isSelf() ? View.GONE : View.VISIBLE);
        followButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    // uIdFans is the target id passed to the follow API as tPhone.
                    toggleFollow(entity, entity.uIdFans);
                }
            }
        });
    }

    public void onInputText(String inputText) {
        // Empty implementation
    }

    /**
     * The event is posted before the entity changes. notifyDataSetChanged then rebinds every row,
     * so the button text matches the new isFollow value.
     */
    public final void setFollowState(FansEntity entity,
                                int isFollow, long tPhone) {
        EventBusHelper.post(new FollowUserEvent(3,
                isFollow, tPhone));
        entity.setIsFollow(isFollow);
        notifyDataSetChanged();
        if (listActivity != null) {
            listActivity.updateEmptyView();
        }
    }

    public final void follow(final FansEntity entity, final long tPhone) {
        UserApi.followUser(tPhone, new ResponseCallback<FollowResultDataEntity>() {

            @Override
            public void onSuccess(
                    int status,
                    String msg,
                    FollowResultDataEntity result) {
                // 关注成功，toast提醒
                ToastUtils.show(AppUtils.getFormattedString(R.string.follow_success, new Object[0]));
                // On success the entity is marked as following (1). If the request fails, the
                // entity and button keep their old state.
                setFollowState(entity, 1, tPhone);
            }
        });
    }

    public final void unfollow(final FansEntity entity, final long tPhone) {
        UserApi.unfollowUser(tPhone, new ResponseCallback<FollowResultDataEntity>() {

            @Override
            public void onSuccess(
                    int status,
                    String msg,
                    FollowResultDataEntity result) {
                // 取消关注成功，toast提醒
                ToastUtils.show(AppUtils.getFormattedString(R.string.follow_del_success, new Object[0]));
                // On success the entity is marked as not following (0).
                setFollowState(entity, 0, tPhone);
            }
        });
    }

    public final void toggleFollow(FansEntity entity, long tPhone) {
        // Only an isFollow of 1 goes through the confirm dialog. Any other value follows directly.
        if (entity.getIsFollow() == 1) {
            showUnfollowDialog(entity, tPhone);
        } else {
            follow(entity, tPhone);
        }
    }

    /**
     * Returns false after starting the login screen, so the click handler skips the follow action.
     */
    public boolean checkLogin() {
        // 未登录的，到登录页
        if (!LoginSp.getInstance().isLogin()) {
            LoginActivity.launchLogin(listActivity);
            return false;
        }
        return true;
    }

    /**
     * Only onConfirm is overridden, so unfollow runs only after the user confirms. Other dialog
     * callbacks keep NoOpListener's behaviour.
     */
    public final void showUnfollowDialog(final FansEntity entity, final long tPhone) {
        ConfirmDialogPresenter dialogPresenter =
                new ConfirmDialogPresenter(listActivity);
        dialogPresenter.setListener(new ConfirmDialogPresenter.NoOpListener() {

            @Override
            public void onConfirm() {
                unfollow(entity, tPhone);
            }
        });
        dialogPresenter.showConfirmDialog();
    }
}
