/*
 * Binds each invited-user entry to a row with a circular avatar, a nickname and a voucher text,
 * and opens that user's homepage when the row is tapped. The activity passed in is kept only to
 * launch that screen. The voucher text and the operate view are shown or hidden together by the
 * entity's voucher flag.
 */
package com.bramelix.yingsi.ui.adapters.account;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.mine.InviteUserEntity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

/*
 * 已邀请好友列表适配器
 */

public class AlreadyInviteFirendsAdapter extends BoxBaseQuickAdapter<InviteUserEntity> {

    /**
     * Context for the homepage launch, held for as long as the adapter lives.
     */
    public Activity activity;

    public AlreadyInviteFirendsAdapter(Activity activity, @Nullable List<InviteUserEntity> data) {
        super(R.layout.adapter_alredy_invite_firends_layout, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, final InviteUserEntity item) {
        RelativeLayout itemLayout = helper.getView(R.id.invite_item_layout);
        CustomRoundedImageView inviteUserAvatarImageView = helper.getView(R.id.invite_user_avatar_image_view);
        TextView howMuchTicketTextView = helper.getView(R.id.how_much_ticket_text_view);
        TextView inviteUserNickNameTextView = helper.getView(R.id.invite_user_nick_name_text_view);
        TextView operateView = helper.getView(R.id.operate_view);

        inviteUserAvatarImageView.loadCircle(item.getUserAvatarUrl());
        inviteUserNickNameTextView.setText(item.getUserNickName());
        howMuchTicketTextView.setText(item.getTicketText());

        // One value drives both views, so the voucher text and its operate view never differ. GONE
        // also removes their space from the layout.
        int vis = item.isShowVoucher() ? View.VISIBLE : View.GONE;
        howMuchTicketTextView.setVisibility(vis);
        operateView.setVisibility(vis);

        // A new listener is set on every bind because holders are recycled. It captures the item
        // bound at that moment, so a tap opens the user of the row's current entry.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                PersonalHomepageDetailsActivity.startWithUser(activity, item.getUserInfo());
            }
        });
    }
}
