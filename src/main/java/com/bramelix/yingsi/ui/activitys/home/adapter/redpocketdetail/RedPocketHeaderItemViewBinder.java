/*
 * Renders the header of a red pocket details list from a RedPocketHeaderEntity: the sender's
 * avatar and name, the amount, and a summary line of receive counts. onCreateViewHolder inflates
 * the header layout and ButterKnife binds its views. onBindViewHolder then fills those views,
 * falling back to empty text and an empty avatar URL when the entity carries no pack. Tapping the
 * avatar opens the sender's profile when sender data is present.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.redpocketdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiPackEntity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.weitu666.weitu.R;

import unnamed.AppUtils;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.RedPocketHeaderEntity;

public class RedPocketHeaderItemViewBinder extends ItemViewBinder<RedPocketHeaderEntity, RedPocketHeaderItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false; RecyclerView attaches the header itself, and the parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.header_view_red_pocket_details_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final RedPocketHeaderEntity headerMarker) {
        // pack may be null, and every use below checks it first instead of skipping the bind, so a
        // reused header never keeps old values.
        final YingSiPackEntity packEntity = headerMarker.pack;

        holder.userTaskText.setText(packEntity == null ? "" : packEntity.getRedPocketNickName());
        holder.amountText.setText(packEntity == null ? "" : packEntity.getRmbMoneyByYuanText());
        holder.avatar.loadCircle(packEntity == null ? "" : packEntity.getAvatar());

        // The first format argument is the total of the three counts, followed by packNum,
        // inviteNum and voteNum in that order, which differs from the order of the sum. With
        // packNum 3, voteNum 1 and inviteNum 2 the arguments are 6, 3, 2, 1. The format string's
        // placeholders must follow this order.
        holder.pocketText.setText(AppUtils.getFormattedString(R.string.ys_red_pocket_receive_details_title_txt_new,
                headerMarker.packNum + headerMarker.voteNum + headerMarker.inviteNum,
                headerMarker.packNum, headerMarker.inviteNum, headerMarker.voteNum));

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does nothing when there is no pack or the pack has no sender info, so
                // a header without sender data can be tapped without effect.
                if (packEntity == null) {
                    return;
                }
                UserInfoEntity userInfo = packEntity.uIdSendInfo;
                if (userInfo != null) {
                    PersonalHomepageDetailsActivity.startWithUser(view.getContext(), userInfo);
                }
            }
        });
    }

    /**
     * Fields are filled by the binding class from the ids in the annotations, and those ids must
     * exist in header_view_red_pocket_details_layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_avatar_view)
        public CustomRoundedImageView avatar;
        @BindView(R.id.who_task_ys_view)
        public TextView userTaskText;
        @BindView(R.id.number_red_pocket_receive_view)
        public TextView pocketText;
        @BindView(R.id.task_ys_amount_view)
        public TextView amountText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
