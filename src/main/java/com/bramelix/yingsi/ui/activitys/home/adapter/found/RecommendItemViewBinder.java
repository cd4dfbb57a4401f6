/*
 * Binds one recommended post in the found list: cover or GIF, story and "more" badges, author
 * avatar and name, title and like state. Tapping the row opens FoundRelatedYsActivity for the
 * entity's current media. Tapping the like icon sends a logged-out user to login and otherwise
 * calls sendPraise. sendPraise toggles the like through WeiTuApi.praiseMedia and posts a
 * PraiseEvent from the callback; this binder never redraws the icon itself and sets it only from
 * content.isLike() at bind time.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.text.TextUtils;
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
import com.bramelix.yingsi.core.bo.home.PraiseResultDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendEntity;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.activitys.home.FoundRelatedYsActivity;
import com.bramelix.yingsi.ui.activitys.home.widget.FoundLikeEventLayout;
import com.bramelix.yingsi.ui.widget.UserAvatarView;
import com.weitu666.weitu.R;

import unnamed.EventBusHelper;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.LoginHelper;
import unnamed.Logger;
import unnamed.EventReporter;
import unnamed.ResponseCallback;
import unnamed.WeiTuApi;

/**
 * 发现列表项 - 首页
 */

public class RecommendItemViewBinder extends ItemViewBinder<YingsiRecommendEntity, RecommendItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.list_found_recommend_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final YingsiRecommendEntity entity) {
        // content is dereferenced at once, so an entity without a content entity throws
        // NullPointerException here.
        final YingSiMainEntity content = entity.getContentEntity();
        String url = content.getShowUrlCover();
        UserInfoEntity user = content.getShowUserInfo();

        // The GIF is used only when the cover URL is empty: cover "" with a GIF URL goes to
        // loadGif, while a non-empty cover loads as a still image even if a GIF exists.
        String gif = TextUtils.isEmpty(url) ? content.getShowUrlGif() : null;
        if (!TextUtils.isEmpty(gif)) {
            holder.imageView.loadGif(gif);
        } else {
            holder.imageView.load(url);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("image url: " + entity.getImageUrl());
                Logger.log("gif url: " + entity.getImageUrlGif());

                // A cid of 0 or below makes the tap do nothing; the two log lines run either way.
                long cid = entity.getCurrentMediaCid();
                String mediaKey = entity.getCurrentMediaKey();
                if (cid > 0) {
                    FoundRelatedYsActivity.start(v.getContext(), cid, mediaKey);
                }
            }
        });

        // Badges are chosen in the order super story, plain story, then other. The "more" badge
        // appears only for non-story items with isMore set, and both views are set in every branch
        // because holders are recycled.
        if (entity.isSuperStory()) {
            holder.story.setVisibility(View.VISIBLE);
            holder.story.setImageResource(R.drawable.found_img_storytag_super);
            holder.more.setVisibility(View.GONE);
        } else {
            if (entity.isStoryType()) {
                holder.story.setImageResource(R.drawable.found_img_storytag);
                holder.story.setVisibility(View.VISIBLE);
                holder.more.setVisibility(View.GONE);
            } else {
                holder.story.setVisibility(View.GONE);
                holder.more.setVisibility(entity.isMore() ? View.VISIBLE : View.GONE);
            }
        }

        holder.avatar.setUserInfo(user);
        // A null user shows an empty name, and the avatar view receives the null as is.
        holder.nickname.setText(user == null ? "" : user.getShowUserName());
        String labelText = content.getShowTitleText();
        holder.label.setText(labelText);

        holder.likeIcon.setImageResource(content.isLike() ?
                R.drawable.found_icon_like_s : R.drawable.found_icon_like_n);
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out taps only launch login; sendPraise checks login again, so direct
                // callers are covered too.
                if (!LoginHelper.isLoggedInNow()) {
                    LoginActivity.launchLogin(holder.itemView.getContext());
                    return;
                }
                sendPraise(holder, content);
            }
        });
        // The like layout gets the current icon and entity on every bind, so a recycled row acts
        // on its new content.
        holder.likeLayout.setLikeIcon(holder.likeIcon);
        holder.likeLayout.setYingsiMainEntity(content);
    }

    /**
     * Returns silently when logged out or when no media exists at the entity's current position.
     * The request type flips the current state: not liked sends 1, liked sends 0.
     */
    public final void sendPraise(final ViewHolder holder, final YingSiMainEntity mainEntity) {
        if (!LoginHelper.isLoggedInNow()) {
            return;
        }

        final YingSiMainMediaEntity media = mainEntity.getYingSiMainMediaEntityByPosition();
        if (media == null) {
            return;
        }

        // 1 = like, 0 = cancel like
        final int praiseType;
        if (!mainEntity.isLike()) {
            praiseType = 1;
        } else {
            praiseType = 0;
        }
        final long mediaCid = media.cId;
        final long cmId = media.cmId;
        final long targetId = media.cjrId;

        // The callback ignores code and msg, so a PraiseEvent is posted for every response.
        // cmIdCancel falls back to 0 when no result entity arrives, and numLike is read from the
        // entity at callback time. Only likes (type 1) are reported through EventReporter.
        WeiTuApi.praiseMedia(praiseType, mediaCid, cmId, targetId, new ResponseCallback<PraiseResultDataEntity>() {
            @Override
            public void onResult(int code, String msg, PraiseResultDataEntity entity) {
                final long cmIdCancel;
                if (entity != null) {
                    cmIdCancel = entity.cmIdCancel;
                } else {
                    cmIdCancel = 0;
                }
                Logger.info("showNewGuideCommentView()");
                if (praiseType == 1) {
                    EventReporter.onMediaLike();
                }

                EventBusHelper.post(new PraiseEvent(PraiseEvent.PAGE_13_FOUND, praiseType, mediaCid, targetId, cmIdCancel, mainEntity.numLike));
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public CustomImageView imageView;
        @BindView(R.id.more)
        public ImageView more;
        @BindView(R.id.story)
        public ImageView story;
        @BindView(R.id.avatar)
        public UserAvatarView avatar;
        @BindView(R.id.nickname)
        public TextView nickname;
        @BindView(R.id.label)
        public TextView label;
        @BindView(R.id.like_icon)
        public ImageView likeIcon;
        @BindView(R.id.like_layout)
        public FoundLikeEventLayout likeLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
