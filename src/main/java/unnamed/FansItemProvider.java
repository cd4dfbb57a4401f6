/*
 * Binds one follower row (avatar, VIP badge, glory icon, name and follow button) for a multi-type
 * list adapter, registered as item type 1. The button's text and style come from the entity's
 * isFans and isFollow flags. A tap first requires login, then follows, or unfollows after a
 * confirm dialog when an activity is available. On success the entity's flag is updated, a
 * FollowUserEvent is posted and both the adapter and the owning fragment are refreshed.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.adapters.mine.follow.FollowersMultiAdapter;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

public class FansItemProvider extends BaseItemProvider<FollowersEntity> {

    /**
     * Taken from the fragment at construction and null without one; it is the context for the
     * login screen and the confirm dialog.
     */
    public Activity activity;
    public BaseListFragment fragment;

    public FansItemProvider(BaseListFragment fragment, FollowersMultiAdapter adapter) {
        super(adapter);
        addItemType(1, R.layout.adapter_fans_layout);
        this.fragment = fragment;
        if (this.fragment != null) {
            activity = fragment.getActivity();
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final FollowersEntity entity) {
        UserInfoEntity userInfo = entity.userInfo;
        // Stays empty when the entity has no userInfo.
        String photo = ""; // 头像
        UserVIPGradeEntity vip = null;
        UserInfoGloryEntity gloryEntity = null;

        // Rows are recycled, so every view state is reset before this entity's values are applied.
        holder.setTextColor(R.id.follow_btn, AppUtils.getColor2(R.color.color666666));
        holder.setBackgroundRes(R.id.follow_btn, R.drawable.bg_follow_btn_n);
        if (userInfo != null) {
            photo = userInfo.getAvatar();
            vip = userInfo.getVip();
            gloryEntity = userInfo.getGlory();
        }

        // 头像
        CustomImageView imageView = holder.getView(R.id.head_image_view);
        imageView.loadCircleAvatar(photo);

        // ---------V圈---------
        int vipGrade = 0;
        String vLeveUri = null;
        if (vip != null) {
            vipGrade = vip.getLevel();
            vLeveUri = vip.getImageAngle();
        }

        CustomImageView vipIconImageView = holder.getView(R.id.vip_icon_view);
        vipIconImageView.setVisibility(View.GONE);
        ImageView vipBgImageView = holder.getView(R.id.vip_bg_view);
        vipBgImageView.setVisibility(View.GONE);

        // Badge views show only for level above 0; a null vip leaves the level at 0 and both views
        // hidden.
        if (vipGrade > 0) {
            vipBgImageView.setVisibility(View.VISIBLE);
            vipIconImageView.setVisibility(View.VISIBLE);
            vipIconImageView.load(vLeveUri);
        }

        //------荣誉图标------
        CustomImageView faceGloryImageView = holder.getView(R.id.face_glory_view);
        faceGloryImageView.setVisibility(View.GONE);

        String gloryUri = null;
        if (gloryEntity != null) {
            gloryUri = gloryEntity.getImageUrl();
        }

        // A null or empty URL hides the icon.
        if (!TextUtils.isEmpty(gloryUri)) {
            faceGloryImageView.setVisibility(View.VISIBLE);
            faceGloryImageView.loadImage(gloryUri, R.color.transparent, 0.0F);
        } else {
            faceGloryImageView.setVisibility(View.GONE);
        }

        // 昵称
        DaVTextView userNameView = holder.getView(R.id.user_name_view);
        // userInfo may be null here.
        userNameView.setUserInfo(userInfo);

        // 关注
        TextView followView = holder.getView(R.id.follow_btn);
        followView.setBackgroundResource(R.drawable.bg_follow_btn_n);
        followView.setTextColor(AppUtils.getColor2(R.color.color333333));

        int transmigrationId;
        // Three button states: both flags 1 gives the mutual label; not following gives the
        // highlighted follow style with white text (e.g. isFans=1, isFollow=0); following but not
        // a fan gives the followed label.
        if (entity.getIsFans() == 1 && entity.getIsFollow() == 1) {
            transmigrationId = R.string.ys_mutual_follow_title_txt;
            followView.setText(transmigrationId);
        } else if (entity.getIsFollow() != 1) {
            followView.setBackgroundResource(R.drawable.bg_follow_btn_h);
            followView.setText(R.string.ys_main_follow_title_txt);
            followView.setTextColor(AppUtils.getColor2(R.color.white));
        } else {
            transmigrationId = R.string.ys_follow_done_title_txt;
            followView.setText(transmigrationId);
        }

        // The row for the current user has no button.
        followView.setVisibility(entity.isSelf() ? View.GONE : View.VISIBLE);

        holder.setOnClickListener(R.id.follow_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Aborts the click when not logged in.
                if (!checkLogin()) {
                    return;
                }
                // The entity is read at click time, so a flag updated by an earlier success picks
                // the right action.
                if (entity.getIsFollow() == 1) {
                    doConfirmUnfollow(entity);
                } else {
                    doFollow(entity);
                }
            }
        });
    }

    /**
     * Empty body.
     */
    public void onStringEvent(String data) {
    }

    public final void doFollow(final FollowersEntity followers) {
        if (followers == null) {
            return;
        }

        // Only onSuccess is overridden, so the entity's flag changes only after the server accepts
        // the follow.
        UserApi.followUser(followers.uIdFollow, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String message, FollowResultDataEntity data) {
                ToastUtils.showToast(AppUtils.getFormattedString(R.string.follow_success, new Object[0]));
                // Set before onFollowChanged so the posted event carries the new state.
                followers.setIsFollow(1);
                onFollowChanged(followers);
            }
        });
    }

    public final void doUnfollow(final FollowersEntity followers) {
        if (followers == null) {
            return;
        }

        UserApi.unfollowUser(followers.uIdFollow, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String message, FollowResultDataEntity data) {
                ToastUtils.showToast(AppUtils.getFormattedString(R.string.follow_del_success, new Object[0]));
                // Mirrors doFollow: the flag drops to 0 only on success.
                followers.setIsFollow(0);
                onFollowChanged(followers);
            }
        });
    }

    public final void onFollowChanged(FollowersEntity followers) {
        // Broadcasts the new follow flag and the followed user's id so other screens can update.
        EventBusHelper.post(new FollowUserEvent(4, followers.getIsFollow(), followers.uIdFollow));

        // Rebinds the rows here and reloads the fragment's data when a fragment exists.
        refreshAdapter();
        if (fragment != null) fragment.refreshData();
    }

    public boolean checkLogin() {
        // When logged out, opens the login screen and returns false.
        boolean isLogin = LoginSp.getInstance().isLogin();
        if (!isLogin) {
            LoginActivity.launchLogin(activity);
            return false;
        }
        return true;
    }

    public final void doConfirmUnfollow(final FollowersEntity followers) {
        // Without an activity no dialog can be shown, so it unfollows directly.
        if (activity == null) {
            doUnfollow(followers);
            return;
        }

        ConfirmDialogPresenter dialogPresenter = new ConfirmDialogPresenter(activity);
        // Only onConfirm is overridden, so the unfollow runs only when the user confirms.
        dialogPresenter.setListener(new ConfirmDialogPresenter.NoOpListener() {
            @Override
            public void onConfirm() {
                doUnfollow(followers);
            }
        });
        dialogPresenter.showConfirmDialog();
    }
}
