/*
 * Supplies the multitype list row for a FollowersEntity. onCreateViewHolder inflates the user card
 * layout into a ViewHolder whose fields ButterKnife binds. onBindViewHolder fills the avatar and
 * nickname from the entity's userInfo and installs a click listener. A tap that ClickUtils does
 * not report as a fast repeat posts a SelectUserCardItemClickEvent through EventBusHelper, so
 * whatever subscribes to that event handles the selection.
 */
package com.bramelix.yingsi.ui.activitys.letter.adapter.usercard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersEntity;
import com.bramelix.yingsi.core.events.letter.SelectUserCardItemClickEvent;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.bramelix.yingsi.ui.widget.UserAvatarView;
import com.weitu666.weitu.R;

import unnamed.ClickUtils;
import unnamed.EventBusHelper;
import me.drakeet.multitype.ItemViewBinder;

public class UserCardItemViewBinder extends ItemViewBinder<FollowersEntity, UserCardItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.list_item_letter_user_card, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final FollowersEntity item) {
        final UserInfoEntity userInfo = item.userInfo;
        holder.avatar.setUserInfo(userInfo);
        holder.nickname.setUserInfo(userInfo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                // Reads item.userInfo from the entity captured for this bind. Each bind replaces
                // the listener, so a recycled row posts only its current item's user.
                EventBusHelper.post(new SelectUserCardItemClickEvent(item.userInfo));
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar) public UserAvatarView     avatar;
        @BindView(R.id.nickname)       public DaVTextView      nickname;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
