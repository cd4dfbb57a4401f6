/*
 * Shows each invited user's avatar, name and settlement state. A settled invite shows the first
 * state string in purple, and any other invite shows the second state string in gray.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoDataEntity;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoEntity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.ResourceUtils;

public class InviteDvUserItemAdapter extends BoxBaseQuickAdapter<InviteDvInfoDataEntity> {

    public InviteDvUserItemAdapter(@Nullable List<InviteDvInfoDataEntity> data) {
        super(R.layout.mwt_adapter_item_invite_dv_user_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, InviteDvInfoDataEntity item) {
        // Every item is expected to carry invite info, because its fields are read with no null
        // check.
        InviteDvInfoEntity inviteDvInfo = item.getInviteDvInfo();
        CustomRoundedImageView userImageView = helper.getView(R.id.userImageView);
        userImageView.loadCircle(inviteDvInfo.getAvatarUrl());

        TextView userNameTv = helper.getView(R.id.userNameTv);
        userNameTv.setText(inviteDvInfo.getName());
        TextView inviteStateTv = helper.getView(R.id.inviteStateTv);
        // The colour resource is picked together with the text in each branch and applied once
        // after the branch. Every bind therefore overwrites the colour left by a recycled row.
        int colorResId;
        if (inviteDvInfo.isSettled()) {
            inviteStateTv.setText(R.string.mwt_invite_state_1);
            colorResId = R.color.color9F7CF6;
        } else {
            inviteStateTv.setText(R.string.mwt_invite_state_2);
            colorResId = R.color.colorA6A8BB;
        }
        inviteStateTv.setTextColor(ResourceUtils.getColor2(colorResId));
    }


}
