/*
 * Binds a chat message that carries a user card: it resolves the referenced user from UserCache,
 * fills the avatar and nickname, and wires a row click that opens a profile. When the user is not
 * cached, it fetches the user asynchronously. A uid tag on the avatar view lets the callback drop
 * results for rows that were recycled to another message. The ViewHolder's views are attached by
 * ButterKnife when it is constructed in createSubViewHolder.
 */
package com.bramelix.yingsi.ui.activitys.letter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.letter.widget.UserAvatarLetterUserCardView;
import com.bramelix.yingsi.ui.widget.LetterUserCardNickNameTextView;
import com.weitu666.weitu.R;

import unnamed.BaseViewHolder2;
import unnamed.LetterMessageBinder;
import unnamed.UserCache;
import unnamed.ToastUtils;

public abstract class LetterUserCardItemViewBinder extends LetterMessageBinder<LetterUserCardItemViewBinder.ViewHolder> {
    /**
     * Shared by the cached path and the fetch callback so both render the card the same way.
     */
    private void bindUserInfo(ViewHolder holder, UserInfoEntity entity) {
        holder.avatar.setUserInfo(entity);

        holder.nickname.setSpanTextSize(12);
        holder.nickname.setUserInfo(entity);
    }

    @Override
    public void bindContent(@NonNull final ViewHolder holder, @NonNull final LetterMessage message) {
        final int uid = message.content.uId;
        UserInfoEntity userInfo = UserCache.getUserInfo(uid);

        // The tag is written on every bind, before any fetch, so a later callback compares against
        // whichever uid this holder shows now; e.g. a fetch for 7 starts, the row is rebound to 9,
        // and the result for 7 is ignored.
        holder.avatar.setTag(R.id.avatar, uid);

        if (userInfo != null) {
            bindUserInfo(holder, userInfo);
        } else if (!message.isUserCardInfoLoading) {
            UserCache.fetchUserInfo(uid, true, new UserCache.UserInfoLoadCallback() {
                @Override
                public void onSuccess(UserInfoEntity userInfo) {
                    // The holder may have been recycled for another user meanwhile
                    int currentUid = (int) holder.avatar.getTag(R.id.avatar);
                    if (uid == currentUid) {
                        bindUserInfo(holder, userInfo);
                    }
                    // The flag is reset even when the result is not shown, so a later bind of this
                    // message is not blocked from fetching.
                    message.isUserCardInfoLoading = false;
                }

                @Override
                public void onError(Throwable error) {
                    message.isUserCardInfoLoading = false;
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is read from the message at click time; the current user's own card
                // opens by uid without needing cached info.
                int uId = message.content.uId;
                if (uId == UserInfoSp.getInstance().getUid()) {
                    PersonalHomepageDetailsActivity.startWithUid(v.getContext(), uId);
                } else {
                    // Other users open only from cached info: a click before it is loaded does
                    // nothing, a blocked relation shows a no-permission toast, and only entries
                    // whose getIsSys() is 0 open the profile.
                    UserInfoEntity userInfo = UserCache.getUserInfo(uId);
                    if (userInfo == null) return;

                    if (userInfo.getRelation().getIsBeDisabled() > 0) {
                        ToastUtils.show(v.getContext(), "没有权限查看用户");
                    } else if (userInfo.getIsSys() == 0) {
                        PersonalHomepageDetailsActivity.startWithUser(v.getContext(), userInfo);
                    }
                }
            }
        });
    }

    @Override
    public BaseViewHolder2 createSubViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Always inflates the left-side card layout; attachToRoot is false so parent supplies
        // layout params without the view being added to it here.
        View itemView = inflater.inflate(R.layout.list_item_letter_user_card_left, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends BaseViewHolder2 {
        @BindView(R.id.avatar)
        public UserAvatarLetterUserCardView avatar;

        @BindView(R.id.nickname)
        public LetterUserCardNickNameTextView nickname;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
