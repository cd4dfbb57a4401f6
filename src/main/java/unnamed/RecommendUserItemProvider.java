/*
 * Binds a recommended user row (type 2) of FollowersMultiAdapter and runs its follow button.
 * convert() fills the label, avatar and name, and shows the button as followed only when
 * getIsFollow() is 1. A click calls follow(), or confirmUnfollow() for a followed user, which asks
 * first when the adapter has an activity and then calls unfollow(). Each request toasts and posts
 * a FollowUserEvent only on success; the row itself is not changed here, so the button shows the
 * new state only after the list rebinds it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.ui.adapters.mine.follow.FollowersMultiAdapter;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

/**
 * A recommended user under the own follow list (item type 2), with a follow button. A follow is
 * posted as a FollowUserEvent, on which the list moves the user into the follow list.
 */
public class RecommendUserItemProvider extends BaseItemProvider<FoundRecommendUserEntity> {

    public RecommendUserItemProvider(FollowersMultiAdapter adapter) {
        super(adapter);
        addItemType(2, R.layout.adapter_recomment_user_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, final FoundRecommendUserEntity item) {
        final UserInfoEntity userInfo = item.getUserInfo();
        String text = item.getShowText();
        // An empty or null show text falls back to a fixed string resource, so a recycled row
        // never keeps another user's label.
        if (!TextUtils.isEmpty(text)) {
            helper.setText(R.id.user_tyle_view, text);
        } else {
            helper.setText(R.id.user_tyle_view, R.string.ys_you_may_know_some_one_title_txt);
        }
        CustomImageView headImageView = helper.getView(R.id.head_image_view);
        // A missing user passes an empty string instead of null to the avatar loader.
        headImageView.loadCircleAvatar(userInfo == null ? "" : userInfo.getAvatar());
        ((DaVTextView) helper.getView(R.id.user_name_view)).setUserInfo(userInfo);
        // The VIP marks are hidden on every bind, whatever the user's status.
        helper.getView(R.id.vip_icon_view).setVisibility(View.GONE);
        helper.getView(R.id.vip_bg_view).setVisibility(View.GONE);

        TextView followBtn = helper.getView(R.id.follow_btn);
        // Any value other than 1, and a missing user, counts as not followed. The value is fixed
        // at bind time, so a click acts on the state the button shows.
        final boolean followed = userInfo != null && userInfo.getIsFollow() == 1;
        if (followed) {
            followBtn.setBackgroundResource(R.drawable.bg_follow_btn_n);
            followBtn.setText(R.string.ys_follow_done_title_txt);
            followBtn.setTextColor(AppUtils.getColor2(R.color.color666666));
        } else {
            followBtn.setBackgroundResource(R.drawable.bg_follow_btn_h);
            followBtn.setText(R.string.ys_main_follow_title_txt);
            followBtn.setTextColor(AppUtils.getColor2(R.color.white));
        }
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user there is no id to send, so the click does nothing.
                if (userInfo == null) {
                    return;
                }
                // Unfollowing goes through a confirmation, following does not.
                if (followed) {
                    confirmUnfollow(userInfo.getUId());
                } else {
                    follow(userInfo.getUId());
                }
            }
        });
    }

    /**
     * Failures get ResponseCallback's shared handling, which toasts the error message; no event is
     * posted then.
     */
    public final void follow(final long uId) {
        UserApi.followUser(uId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                ToastUtils.showToast(AppUtils.getFormattedString(R.string.follow_success));
                // The only difference from the event unfollow posts is the second argument: 1
                // here, 0 there.
                EventBusHelper.post(new FollowUserEvent(4, 1, uId));
            }
        });
    }

    public final void confirmUnfollow(final long uId) {
        // Without an activity there is nothing to show the dialog on, so the unfollow is sent at
        // once without asking.
        if (adapter == null || adapter.getActivity() == null) {
            unfollow(uId);
            return;
        }
        ConfirmDialogPresenter dialogPresenter = new ConfirmDialogPresenter(adapter.getActivity());
        // Only confirming sends the request; the dialog's other callbacks keep NoOpListener's
        // behaviour.
        dialogPresenter.setListener(new ConfirmDialogPresenter.NoOpListener() {
            @Override
            public void onConfirm() {
                unfollow(uId);
            }
        });
        dialogPresenter.showConfirmDialog();
    }

    public final void unfollow(final long uId) {
        UserApi.unfollowUser(uId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                ToastUtils.showToast(AppUtils.getFormattedString(R.string.follow_del_success));
                EventBusHelper.post(new FollowUserEvent(4, 0, uId));
            }
        });
    }
}
