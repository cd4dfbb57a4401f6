/*
 * Renders one row in a list of users who can be invited to reply to a question: avatar, nickname
 * and a check icon whose state comes from the shared PostAdapter. Tapping a row hands the user
 * back to that adapter through onUserSelected. The binder keeps no selection state of its own, so
 * the icon changes only when the adapter rebinds the row.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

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
import com.bramelix.yingsi.core.bo.question.InviteReplyQuestionUserEntity;
import com.weitu666.weitu.R;

import unnamed.Bindable;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.PostAdapter;

public class PostInviteReplyQuestionUserItemViewBinder extends ItemViewBinder<InviteReplyQuestionUserEntity, PostInviteReplyQuestionUserItemViewBinder.ViewHolder> implements Bindable {

    /**
     * Both the selection query (isSelected) and the selection callback (onUserSelected) go through
     * this adapter, and it is dereferenced on every bind and every click.
     */
    public PostAdapter listener;

    public PostInviteReplyQuestionUserItemViewBinder(PostAdapter listener) {
        super();
        this.listener = listener;
    }

    @NonNull
    @Override
    public PostInviteReplyQuestionUserItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_post_invite_reply_question_user_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostInviteReplyQuestionUserItemViewBinder.ViewHolder holder, @NonNull InviteReplyQuestionUserEntity entity) {
        final UserInfoEntity userInfo = entity.getUserInfo();
        holder.avatarView.loadCircleAvatar(userInfo.getCompressAvatar());
        holder.nicknameView.setText(userInfo.getNickName());
        // Selection is queried afresh on each bind, so a recycled holder never keeps the check
        // state of the row it showed before.
        if (listener.isSelected(userInfo)) {
            holder.checkIcon.setImageResource(R.drawable.post_icon_check_s);
        } else {
            holder.checkIcon.setImageResource(R.drawable.post_icon_check_n);
        }
        // Each bind replaces the previous listener, so a recycled view always reports the user it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUserSelected(userInfo);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        public CustomImageView avatarView;
        @BindView(R.id.nickname)
        public TextView nicknameView;
        @BindView(R.id.check_icon)
        public ImageView checkIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
