/*
 * Renders a recommended user in the letter session list through the MultiType ItemViewBinder
 * contract. onCreateViewHolder inflates the row and binds its views. onBindViewHolder fills the
 * nickname and circular avatar from the entity's nested user info and opens a letter session with
 * that user on click.
 */
package com.bramelix.yingsi.ui.activitys.letter.adapter.sessionlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.ui.activitys.letter.LetterSessionActivity;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

public class RecommendUserItemViewBinder extends ItemViewBinder<FoundRecommendUserEntity, RecommendUserItemViewBinder.ViewHolder> {
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View itemView = layoutInflater.inflate(R.layout.list_item_letter_recommend_user, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final FoundRecommendUserEntity item) {

        final UserInfoEntity userInfo = item.getUserInfo();

        holder.nickname.setUserInfo(userInfo);

        // A null user info passes an empty path instead of null to loadCircleAvatar, while
        // setUserInfo above receives the null as is.
        holder.avatar.loadCircleAvatar(userInfo != null ? userInfo.getAvatar() : "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user info is captured at bind time; rows without it ignore clicks rather
                // than starting a session without a uid.
                if (userInfo == null) return;
                LetterSessionActivity.start(v.getContext(), userInfo.getUId());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_view)
        public CustomImageView avatar;

        @BindView(R.id.nickname)
        public DaVTextView nickname;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
