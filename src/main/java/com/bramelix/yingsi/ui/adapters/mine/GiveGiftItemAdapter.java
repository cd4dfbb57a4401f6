/*
 * Binds each gift-ranking entry to a row showing the giver's avatar, nickname and bond text, a
 * voucher badge, and a nested grid of the gifts they sent. Tapping the avatar opens that user's
 * homepage. The row's position in the list decides the badge style: the first three rows are
 * highlighted. The nested grid gets a new six-column layout manager on every bind, and a new
 * thumbnail adapter when gifts exist. With no gifts, the whole thumbnail area is hidden.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.mine.GiftItemEntity;
import com.bramelix.yingsi.core.bo.mine.GiftRankItemEntity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.adapters.home.ImageThumbGiftItemAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.ResourceUtils;
import unnamed.SingleClickListener;

public class GiveGiftItemAdapter extends BoxBaseQuickAdapter<GiftRankItemEntity> {

    public Context context;

    public GiveGiftItemAdapter(Context context, @Nullable List<GiftRankItemEntity> data) {
        super(R.layout.adapter_give_gift_layout, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, GiftRankItemEntity item) {
        CustomRoundedImageView userImageView = helper.getView(R.id.user_avatar_image_view);
        userImageView.loadCircle(item.getAvatar());
        UserInfoEntity userInfo = item.getUserInfo();
        // A missing user info object shows an empty nickname rather than keeping the text from a
        // recycled row.
        helper.setText(R.id.user_name_view, userInfo != null ? userInfo.getNickName() : "");
        helper.setText(R.id.bond_value_view, item.getText());

        userImageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the userInfo read at bind time, which may be null when the
                // entry carries none.
                PersonalHomepageDetailsActivity.startWithUser(context, userInfo);
            }
        });

        TextView giftBondValueView = helper.getView(R.id.gift_bond_value_view);
        giftBondValueView.setText(item.getGiveVoucherText());
        // Position comes from the item's index in the data, not from the holder. For example,
        // indexes 0, 1 and 2 get white text on the gradient badge, and index 3 gets gray text.
        // Both branches set colour and background, so a recycled view never keeps a top-three
        // style.
        if (indexOfItem(item) < 3) {
            giftBondValueView.setTextColor(ResourceUtils.getColor2(R.color.white));
            giftBondValueView.setBackgroundResource(R.drawable.bg_bond_gift_value_g);
        } else {
            giftBondValueView.setTextColor(ResourceUtils.getColor2(R.color.color999999));
            giftBondValueView.setBackground(null);
        }
        LinearLayout contentImageLayout = helper.getView(R.id.content_image_layout);
        RecyclerView thumbRecyclerView = helper.getView(R.id.thumb_recycler_view);
        // Six thumbnails per grid row.
        thumbRecyclerView.setLayoutManager(new GridLayoutManager(context, 6));

        List<GiftItemEntity> giftList = item.getGiftList();
        // In the empty case the previous adapter stays attached, but it is not seen because the
        // enclosing layout is GONE.
        if (giftList != null && giftList.size() > 0){
            contentImageLayout.setVisibility(View.VISIBLE);
            thumbRecyclerView.setAdapter(new ImageThumbGiftItemAdapter(giftList));
        }else{
            contentImageLayout.setVisibility(View.GONE);
        }
    }
}
