/*
 * Binds recommended-user entries to rows showing an avatar, name, signature, Q&A tips, a verified
 * badge and a follow button, and carries out follow and unfollow from that button. A tap on the
 * button goes to onFollowAction, which asks for confirmation before unfollowing but follows at
 * once. Both requests end in updateFollowState on success, which broadcasts a FollowUserEvent and
 * rewrites the matching entry held by the shared RecommendUserAdapter so the rows redraw from the
 * changed data. The enabled flag only gates opening the user's homepage from a row tap.
 */
package com.bramelix.yingsi.ui.activitys.account.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.ui.activitys.account.NewLoginActivity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.widget.useravatar.AvatarView;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.ConfirmDialogPresenter;
import unnamed.EventBusHelper;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.LoginHelper;
import unnamed.RecommendUserAdapter;
import unnamed.ResponseCallback;
import unnamed.ToastUtils;
import unnamed.UmengAnalytics;
import unnamed.UserApi;

public class UserItemViewBinder extends ItemViewBinder<FoundRecommendUserEntity, UserItemViewBinder.ViewHolder> {

    public RecommendUserAdapter adapter;
    public Activity activity;
    /**
     * Checked at click time, not bind time, so setEnabled takes effect on rows already on screen
     * without rebinding.
     */
    public boolean enabled = true;

    public UserItemViewBinder(Activity activity, RecommendUserAdapter adapter) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @NonNull
    @Override
    public UserItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View layoutView = inflater.inflate(R.layout.mwt_adapter_item_famous_person_layout, parent, false);
        return new UserItemViewBinder.ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull UserItemViewBinder.ViewHolder holder, @NonNull final FoundRecommendUserEntity userInfoWrapper) {
        final UserInfoEntity userInfo = userInfoWrapper.getUserInfo();

        holder.avatarView.setUserInfo(userInfo);
        holder.userNameTv.setText(userInfo.getNickName());
        String signature = userInfo.getSignature();
        holder.mssageTv.setText(signature);
        // An empty or null signature hides the line with GONE so it takes no space. The else
        // branch is needed because a recycled row may still carry the visibility of an earlier
        // user.
        if(TextUtils.isEmpty(signature)) {
            holder.mssageTv.setVisibility(View.GONE);
        }else {
            holder.mssageTv.setVisibility(View.VISIBLE);
        }
        holder.answerDetailsTv.setText(userInfo.getQaTipsText());
        if (userInfo.isV()) {
            holder.vIconImageView.setVisibility(View.VISIBLE);
        } else {
            holder.vIconImageView.setVisibility(View.GONE);
        }

        TextView askBtn = holder.askBtn;
        // Only a value of exactly 1 counts as followed; any other value, such as 0, draws the
        // not-followed style.
        if (userInfo.getIsFollow() == 1) {
            askBtn.setBackgroundResource(R.drawable.bg_follow_btn_n);
            askBtn.setText(R.string.ys_follow_done_title_txt);  //已关注
            askBtn.setTextColor(AppUtils.getColor2(R.color.color666666));
        } else {
            askBtn.setBackgroundResource(R.drawable.bg_723cf8_corner_100);
            askBtn.setText(R.string.ys_main_follow_title_txt);  //关注
            askBtn.setTextColor(AppUtils.getColor2(R.color.white));
        }
        askBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Logged-out users are sent to login, and neither a request nor an analytics event
                // is sent.
                if (LoginHelper.isLoggedInNow() == false) {
                    NewLoginActivity.start(view.getContext());
                    return;
                }

                UmengAnalytics.onEvent("search_user_follow");
                // The status is read when tapped, not when bound, so it reflects any change
                // updateFollowState has written into this same entity.
                onFollowAction(userInfo.getIsFollow(), userInfo.getuId());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(enabled){
                    PersonalHomepageDetailsActivity.startWithUser(v.getContext(), userInfoWrapper.getUserInfo());
                }
            }
        });
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatarView)
        public AvatarView avatarView;
        @BindView(R.id.userNameTv)
        public TextView userNameTv;
        @BindView(R.id.askBtn)
        public TextView askBtn;
        @BindView(R.id.mssageTv)
        public TextView mssageTv;
        @BindView(R.id.answerDetailsTv)
        public TextView answerDetailsTv;
        @BindView(R.id.vIconImageView)
        public ImageView vIconImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields below from itemView before any
            // onBindViewHolder call uses them.
            ButterKnife.bind(this, itemView);
        }
    }


    public final void onFollowAction(int followStatus, final long uId) {
        // Example: status 1 opens a confirm dialog and unfollows only on confirm, while 0 (or any
        // value but 1) calls requestFollow with no dialog.
        if (followStatus == 1) {  //已关注, 取消关注
            confirmUnfollow(uId);
        } else {
            requestFollow(uId);
        }
    }

    public final void requestFollow(final long uId) {
        // Only onSuccess is overridden, so the local follow state changes only after the server
        // accepts the request.
        UserApi.followUser(uId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String desc, FollowResultDataEntity data) {
                ToastUtils.show(AppUtils.getFormattedString(R.string.follow_success));
                updateFollowState(1, uId);
            }
        });
    }

    public final void confirmUnfollow(final long uId) {
        ConfirmDialogPresenter dialogPresenter = new ConfirmDialogPresenter(activity);
        dialogPresenter.setListener(new ConfirmDialogPresenter.NoOpListener() {
            @Override
            public void onConfirm() {
                requestUnfollow(uId);
            }
        });
        dialogPresenter.showConfirmDialog();
    }

    public final void requestUnfollow(final long uId) {
        UserApi.unfollowUser(uId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String desc, FollowResultDataEntity data) {
                ToastUtils.show(AppUtils.getFormattedString(R.string.follow_del_success));
                updateFollowState(0, uId);
            }
        });
    }

    /**
     * The loop stops at the first entry whose uId matches, so if the same user appears twice only
     * the first copy is updated. notifyDataSetChanged then redraws every row, and it does so even
     * when no entry matched.
     */
    public final void updateFollowState(int followStatus, final long uId) {
        // The event lets subscribers holding their own copy of the user, such as
        // LoginRecommendUserFragment, update it too.
        EventBusHelper.post(new FollowUserEvent(10, followStatus, uId));

        List<?> items = adapter.getItems();
        for (Object item : items) {
            // Items in the adapter list that are not user entries are skipped rather than cast.
            if (false == item instanceof FoundRecommendUserEntity) {
                continue;
            }

            UserInfoEntity userInfo = ((FoundRecommendUserEntity) item).getUserInfo();
            if (uId != userInfo.getuId()) {
                continue;
            }

            userInfo.setIsFollow(followStatus);
            break;
        }
        adapter.notifyDataSetChanged();
    }

}
