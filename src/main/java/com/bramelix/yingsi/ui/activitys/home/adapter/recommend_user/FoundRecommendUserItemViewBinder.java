/*
 * Builds and fills the list row for one recommended user in a multitype RecyclerView list: an
 * avatar, a nickname, two optional text lines, up to three media thumbnails and a badge icon.
 * onCreateViewHolder inflates the row and lets ButterKnife attach its views to the ViewHolder.
 * onBindViewHolder then copies one RecommendUserItemEntity into those views. Holders are reused
 * for different items, so every view is given a value or a visibility on every bind and no state
 * is left over from the previous item. Tapping the card or the avatar opens that user's profile
 * page.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.recommend_user;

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
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.widget.NickNameTextView;
import com.bramelix.yingsi.ui.widget.UserAvatarView;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.CollectionUtils;
import me.drakeet.multitype.ItemViewBinder;

/**
 * Item 视图绑定类
 */
public class FoundRecommendUserItemViewBinder extends ItemViewBinder<RecommendUserItemEntity, FoundRecommendUserItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the layout params from the XML apply.
        View root = inflater.inflate(R.layout.list_item_found_recommend_user, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Hides the view when text is null or empty, and shows it otherwise. The text is also reset
     * when hidden, so a recycled view never keeps the previous item's string.
     */
    public final void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            view.setText("");
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * Fills one thumbnail slot. With no URL the overlay icon is made visible in place of a
     * picture; with a URL the icon is hidden and the image is loaded. Either way load is called,
     * so the slot is always given a new request rather than keeping an older one.
     */
    public final void loadImageOrHide(CustomImageView imageView, ImageView iconView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.load("");
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
            imageView.load(imageUrl);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecommendUserItemEntity itemEntity) {
        // userInfo is captured by the click listener below, so each bind builds a listener for the
        // user of that bind.
        UserInfoEntity userInfo = itemEntity.getUserInfo();
        List<YingSiMainMediaEntity> mediaEntityList = itemEntity.getMediaList();

        holder.avatarView.setUserInfo(userInfo);
        holder.nicknameView.setUserInfo(userInfo);

        // release_text shows the QA tips text and interested_text shows the sign text; each is
        // hidden on its own when its string is empty.
        setTextOrHide(holder.release_text, itemEntity.getQaTipsText());
        setTextOrHide(holder.interested_text, itemEntity.getSignText());

        // Fills the slots in order from the first three media entries and sends the rest an empty
        // URL. For example, a list of two gives thumbnails in slots 1 and 2, and slot 3 shows its
        // icon. Any entries after the third are ignored. An empty list (as CollectionUtils.isEmpty
        // judges it) puts the icon in all three slots.
        if (!CollectionUtils.isEmpty(mediaEntityList)) {
            loadImageOrHide(holder.image1, holder.image1Logo, mediaEntityList.get(0).getThumbUrl());

            if (CollectionUtils.size(mediaEntityList) >= 2) {
                loadImageOrHide(holder.image2, holder.image2Logo, mediaEntityList.get(1).getThumbUrl());
            } else {
                loadImageOrHide(holder.image2, holder.image2Logo, "");
            }

            if (CollectionUtils.size(mediaEntityList) >= 3) {
                loadImageOrHide(holder.image3, holder.image3Logo, mediaEntityList.get(2).getThumbUrl());
            } else {
                loadImageOrHide(holder.image3, holder.image3Logo, "");
            }
        } else {
            loadImageOrHide(holder.image1, holder.image1Logo, "");
            loadImageOrHide(holder.image2, holder.image2Logo, "");
            loadImageOrHide(holder.image3, holder.image3Logo, "");
        }

        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalHomepageDetailsActivity.startWithUser(view.getContext(), userInfo);
            }
        };

        // The same listener goes on the card and on the avatar, because the avatar view may handle
        // its own touches and so would not pass a tap through to the card.
        holder.cardView.setOnClickListener(onClickListener);
        holder.avatarView.setOnClickListener(onClickListener);

        // Both branches set the visibility, so a reused row that showed the badge for a previous
        // user hides it again.
        if (userInfo.isV()) {
            holder.vIconImageView.setVisibility(View.VISIBLE);
        } else {
            holder.vIconImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Each field is set by the binding class from the id in its annotation. Those ids must exist
     * in list_item_found_recommend_user, or creating the holder throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        public CardView cardView;
        @BindView(R.id.nickname_view)
        public NickNameTextView nicknameView;
        @BindView(R.id.avatar_view)
        public UserAvatarView avatarView;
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
        @BindView(R.id.vIconImageView)
        public ImageView vIconImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder here, not in onBindViewHolder, so each view is
            // looked up only when the row is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
