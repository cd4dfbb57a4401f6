/*
 * Renders one receiver row in a red pocket details list from a RedPocketDetailEntity.
 * onCreateViewHolder inflates the row and ButterKnife binds its views. onBindViewHolder sets the
 * avatar, nickname, amount, a best/hot badge, the amount's colour and a vote count. Rows are
 * reused, so each view's visibility and content is set on every bind. The row belonging to the
 * signed-in user, matched by uid against UserInfoSp, gets a flat grey background, and tapping any
 * row opens that user's profile.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.redpocketdetail;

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
import com.bramelix.yingsi.core.bo.redpocket.RedPocketDetailEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.widget.NickNameTextView;
import com.weitu666.weitu.R;

import unnamed.AppUtils;
import me.drakeet.multitype.ItemViewBinder;

public class RedPocketItemViewBinder extends ItemViewBinder<RedPocketDetailEntity, RedPocketItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_item_red_pocket_detail_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final RedPocketDetailEntity entity) {
        // userInfo is read without a null check, so each entity bound here is expected to carry
        // user info.
        final UserInfoEntity userInfo = entity.getUserInfo();

        holder.avatar.loadCircleAvatar(userInfo.getCompressAvatar());
        holder.nickname.setUserInfo(userInfo);
        // The amount is shown as the money value followed by the literal suffix 金券.
        holder.money.setText(entity.getMoney() + "金券");

        // Picks the badge from the two flags: both set gives pic_best_hot, only best gives
        // pic_best, only hot gives pic_hot, and neither hides the badge. For example, isBestJoin
        // true and isHotJoin false shows pic_best.
        if (entity.isBestJoin() || entity.isHotJoin()) {
            holder.bestIcon.setVisibility(View.VISIBLE);
            if (entity.isBestJoin() && entity.isHotJoin()) {
                holder.bestIcon.setImageResource(R.drawable.pic_best_hot);
            } else if (entity.isBestJoin()) {
                holder.bestIcon.setImageResource(R.drawable.pic_best);
            } else if (entity.isHotJoin()) {
                holder.bestIcon.setImageResource(R.drawable.pic_hot);
            }
        } else {
            holder.bestIcon.setVisibility(View.GONE);
        }

        int defaultColor = AppUtils.getColor2(R.color.text_333);
        // The amount uses the highlight colour under the same condition that shows the badge, and
        // the default text colour otherwise.
        int color = entity.isBestJoin() || entity.isHotJoin() ? AppUtils.getColor2(R.color.colorFF9509) : defaultColor;

        holder.money.setTextColor(color);

        // 投票
        int voteNum = entity.getVoteNum();
        // Only a positive count is shown; zero or a negative count hides the view and clears its
        // text. The int is turned into a String first, because TextView.setText(int) would treat
        // the number as a string resource id.
        if (voteNum > 0) {
            holder.voteNum.setVisibility(View.VISIBLE);
            holder.voteNum.setText(voteNum + "");
        } else {
            holder.voteNum.setVisibility(View.GONE);
            holder.voteNum.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalHomepageDetailsActivity.startWithUser(view.getContext(), userInfo);
            }
        });

        // Compares the row's uid with the uid stored for the signed-in user. A match gets a plain
        // colour, which has no pressed state; other rows get the white selector drawable.
        if (userInfo.getUId() == UserInfoSp.getInstance().getUid()) {
            holder.itemView.setBackgroundColor(AppUtils.getColor2(R.color.colorF8F8F8));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.item_white_selector);
        }
    }

    /**
     * Fields are set by the binding class from the annotated ids, which must exist in
     * list_item_red_pocket_detail_item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        public CustomImageView avatar;
        @BindView(R.id.nickname)
        public NickNameTextView nickname;
        @BindView(R.id.money)
        public TextView money;
        @BindView(R.id.best_icon)
        public ImageView bestIcon;
        @BindView(R.id.vote_num)
        public TextView voteNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
