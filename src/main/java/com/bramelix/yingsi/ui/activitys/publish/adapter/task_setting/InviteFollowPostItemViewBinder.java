/*
 * Fills one card in a multi-type list of recommended users who can be checked for an invite:
 * avatar and nickname come from the user info, three optional text lines are shown or hidden, up
 * to three media thumbnails go into fixed slots with a logo shown in empty ones, and a check icon
 * mirrors the item's own isCheck flag. onCreateViewHolder inflates the row and ViewHolder binds
 * its views through ButterKnife; onBindViewHolder then refills every view on each bind. The check
 * state lives on the RecommendUserItemEntity, not on the holder, so it survives recycling and is
 * what any code holding the list would read.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter.task_setting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.RecommendUserItemEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.ui.widget.NickNameTextView;
import com.bramelix.yingsi.ui.widget.UserAvatarView;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.CollectionUtils;
import me.drakeet.multitype.ItemViewBinder;

public class InviteFollowPostItemViewBinder extends ItemViewBinder<RecommendUserItemEntity, InviteFollowPostItemViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull InviteFollowPostItemViewBinder.ViewHolder holder,
                         @NonNull RecommendUserItemEntity item) {

        UserInfoEntity userInfo = item.getUserInfo();
        List<YingSiMainMediaEntity> mediaList = item.getMediaList();

        holder.avatarView.setUserInfo(userInfo);
        holder.nicknameView.setUserInfo(userInfo);

        // Each text line is hidden when its value is null or empty and shown otherwise.
        setTextOrHide(holder.tasking_text, item.getPackOnText());
        setTextOrHide(holder.release_text, item.getReleaseText());
        setTextOrHide(holder.interested_text, item.getSignText());

        // Every slot is set on every bind, loaded or given "", so a recycled holder never keeps a
        // previous row's thumbnail state; with two media items, slots 1 and 2 load their
        // thumbnails and slot 3 gets "" and shows its logo.
        if (!CollectionUtils.isEmpty(mediaList)) {
            YingSiMainMediaEntity mediaEntity1 = mediaList.get(0);
            loadImageOrHide(holder.image1, holder.image1Logo, mediaEntity1.getThumbUrl());

            if (CollectionUtils.size(mediaList) >= 2) {
                YingSiMainMediaEntity mediaEntity2 = mediaList.get(1);
                loadImageOrHide(holder.image2, holder.image2Logo, mediaEntity2.getThumbUrl());
            } else {
                // An empty uri makes loadImageOrHide show the logo for this slot instead of
                // leaving it as a previous row had it.
                loadImageOrHide(holder.image2, holder.image2Logo, "");
            }

            if (CollectionUtils.size(mediaList) >= 3) {
                YingSiMainMediaEntity mediaEntity3 = mediaList.get(2);
                loadImageOrHide(holder.image3, holder.image3Logo, mediaEntity3.getThumbUrl());
            } else {
                loadImageOrHide(holder.image3, holder.image3Logo, "");
            }
        } else {
            // No media at all (null or empty list): all three slots get "" and show their logos.
            loadImageOrHide(holder.image1, holder.image1Logo, "");
            loadImageOrHide(holder.image2, holder.image2Logo, "");
            loadImageOrHide(holder.image3, holder.image3Logo, "");
        }

        // Icon set from the item on every bind, so a recycled holder does not show the previous
        // row's check state.
        holder.inviteCheckIcon.setImageResource(item.isCheck
                ? R.drawable.post_icon_check_s : R.drawable.post_icon_select_n);

        // One listener shared by the card, avatar and icon; it is rebuilt on each bind, replacing
        // the earlier one, so it always captures the item now shown. It flips item.isCheck and
        // updates the icon directly, without notifying the adapter.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isCheck = !item.isCheck;
                holder.inviteCheckIcon.setImageResource(item.isCheck
                        ? R.drawable.post_icon_check_s : R.drawable.post_icon_select_n);
            }
        };

        holder.cardView.setOnClickListener(clickListener);
        holder.avatarView.setOnClickListener(clickListener);
        holder.inviteCheckIcon.setOnClickListener(clickListener);
    }

    /**
     * Null or "" hides the view and sets its text to ""; any other text makes it visible and sets
     * it. Visibility is set both ways because a recycled view may have been hidden by an earlier
     * row.
     */
    public final void setTextOrHide(TextView textView, String text) {
        String finalText = text;
        if (TextUtils.isEmpty(text)) {
            finalText = "";
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setText(finalText);
    }


    /**
     * Empty or null uri passes "" to load and shows the logo; otherwise the logo is hidden and the
     * uri is loaded.
     */
    public final void loadImageOrHide(CustomImageView imageView, ImageView logoView, String uri) {
        if (TextUtils.isEmpty(uri)) {
            imageView.load("");
            logoView.setVisibility(View.VISIBLE);
        } else {
            logoView.setVisibility(View.GONE);
            imageView.load(uri);
        }
    }

    @NonNull
    @Override
    public InviteFollowPostItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                      @NonNull ViewGroup parent) {
        // The parent supplies layout params while attachToRoot is false, because RecyclerView
        // attaches the row itself.
        View root = inflater.inflate(R.layout.list_item_post_task_setting_invite_user, parent, false);
        return new ViewHolder(root);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        public CardView cardView;
        @BindView(R.id.nickname_view)
        public NickNameTextView nicknameView;
        @BindView(R.id.avatar_view)
        public UserAvatarView avatarView;
        @BindView(R.id.tasking_text)
        public TextView tasking_text;

        @BindView(R.id.interested_text)
        public TextView interested_text;

        @BindView(R.id.release_text)
        public TextView release_text;

        @BindView(R.id.image_1)
        public CustomImageView image1;
        @BindView(R.id.image_2)
        public CustomImageView image2;
        @BindView(R.id.image_3)
        public CustomImageView image3;

        @BindView(R.id.image_1_logo)
        public ImageView image1Logo;
        @BindView(R.id.image_2_logo)
        public ImageView image2Logo;
        @BindView(R.id.image_3_logo)
        public ImageView image3Logo;

        @BindView(R.id.invite_check_icon)
        public ImageView inviteCheckIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before onBindViewHolder, which reads these fields without null checks.
            ButterKnife.bind(this, itemView);
        }
    }
}
