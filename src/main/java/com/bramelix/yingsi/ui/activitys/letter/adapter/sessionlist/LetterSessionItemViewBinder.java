package com.bramelix.yingsi.ui.activitys.letter.adapter.sessionlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.letter.LetterSession;
import com.bramelix.yingsi.core.events.letter.SystemUserInfoEvent;
import com.bramelix.yingsi.ui.activitys.letter.LetterSessionActivity;
import com.bramelix.yingsi.ui.widget.NickNameTextView;
import com.weitu666.weitu.R;

import unnamed.EventBusHelper;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.TimeFormatter;
import unnamed.Logger;
import unnamed.LetterManager;
import unnamed.UserCache;

public class LetterSessionItemViewBinder extends ItemViewBinder<LetterSession, LetterSessionItemViewBinder.ViewHolder> {
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View itemView = layoutInflater.inflate(R.layout.list_item_letter_session_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    private void bindUserInfo(UserInfoEntity userInfo, @NonNull ViewHolder holder) {
        Logger.log("holder userId: " + holder.sessionUid);

        if (userInfo != null) {
            Logger.log("bindUserInfo: uid=%d,  showname: %s,  nickname: %s",
                    userInfo.getUId(),
                    userInfo.getShowUserName(),
                    userInfo.getNickName()
            );
        }

        holder.avatar.loadCircleAvatar(userInfo != null ? userInfo.getAvatar() : "");
        holder.nickname.setShowFaceTitle(false);
        holder.nickname.setUserInfo(userInfo);

        if (userInfo.getIsV() > 0) {
            holder.iconV.setVisibility(View.VISIBLE);
        } else {
            holder.iconV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final LetterSession session) {
        final int uid = session.sessionUid;
        UserInfoEntity userInfo = UserCache.getUserInfo(uid);
        holder.sessionUid = uid;

        if (userInfo != null) {
            bindUserInfo(userInfo, holder);
        } else {
            holder.avatar.loadCircleAvatar("");
            holder.nickname.setText("");
            holder.iconV.setVisibility(View.GONE);

            if (!session.isUserInfoLoading) {
                session.isUserInfoLoading = true;
                loadUserInfo(holder, session, uid);
            }
        }

        holder.letterContent.setText(session.letterContent);
        if (session.lastTime > 0) {
            String str = TimeFormatter.format(session.lastTime / 1000);
            holder.letterTime.setText(str);
        } else {
            holder.letterTime.setText("");
        }

        if (!LetterManager.isReceiveEnabled(session.sessionId)) {
            holder.mutePoint.setVisibility(View.GONE);
            holder.muteIcon.setVisibility(View.GONE);

            if (session.unreadCount > 0) {
                holder.letterUnreadCount.setVisibility(View.VISIBLE);
                if (session.unreadCount > 99) {
                    holder.letterUnreadCount.setText("99+");
                } else {
                    holder.letterUnreadCount.setText(String.valueOf(session.unreadCount));
                }
            } else {
                holder.letterUnreadCount.setVisibility(View.GONE);
            }
        } else {
            holder.letterUnreadCount.setVisibility(View.GONE);
            holder.muteIcon.setVisibility(View.VISIBLE);

            if (session.unreadCount > 0) {
                holder.mutePoint.setVisibility(View.VISIBLE);
            } else {
                holder.mutePoint.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LetterSessionActivity.start(v.getContext(), session.sessionUid);
            }
        });
    }

    private void loadUserInfo(@NonNull final ViewHolder holder, @NonNull final LetterSession session, final int uid) {
        UserCache.fetchUserInfo(uid, true, new UserCache.UserInfoLoadCallback() {
            @Override
            public void onSuccess(UserInfoEntity userInfo) {
                if (userInfo != null) {
                    if (session.sessionUid == holder.sessionUid) {
                        bindUserInfo(userInfo, holder);
                    } else {
                        // The holder was recycled for another session; bind its current user if cached
                        Logger.log("no same: " + uid + ", " + holder.sessionUid);
                        UserInfoEntity u = UserCache.getUserInfo(holder.sessionUid);
                        if (u != null) bindUserInfo(u, holder);
                    }

                    if (userInfo.getIsSys() > 0) {
                        EventBusHelper.post(new SystemUserInfoEvent());
                    }
                }
                session.isUserInfoLoading = false;
            }

            @Override
            public void onError(Throwable error) {
                session.isUserInfoLoading = false;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public int sessionUid;

        @BindView(R.id.avatar)
        public CustomImageView avatar;

        @BindView(R.id.nickname)
        public NickNameTextView nickname;

        @BindView(R.id.icon_v)
        public CustomImageView iconV;

        @BindView(R.id.letter_content)
        public TextView letterContent;

        @BindView(R.id.letter_time)
        public TextView letterTime;

        @BindView(R.id.letter_unread_count)
        public TextView letterUnreadCount;

        @BindView(R.id.mute_icon)
        public ImageView muteIcon;

        @BindView(R.id.mute_point)
        public View mutePoint;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
