/*
 * Renders a week super-story card for the wrapped content: a cover image or GIF, the author's
 * avatar and name, a title label and a like icon that reflects the current like state. Tapping the
 * card opens the detail screen. Tapping the icon sends a like or unlike request through praise,
 * after first routing logged-out users to login. The server reply becomes a PraiseEvent on the
 * event bus tagged with pageId, and praise itself does not change the entity.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.weekstory;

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
import com.bramelix.yingsi.core.bo.home.SuperWeekEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.activitys.home.widget.FoundLikeEventLayout;
import com.bramelix.yingsi.ui.widget.UserAvatarView;
import com.weitu666.weitu.R;

import unnamed.EventBusHelper;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.EventReporter;
import unnamed.WeiTuApi;
import unnamed.ResponseCallback;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.SingleClickListener;

public class WeekSuperStoryItemViewBinder extends ItemViewBinder<SuperWeekEntity, WeekSuperStoryItemViewBinder.ViewHolder> {

    /**
     * Page tag carried in every PraiseEvent this binder posts. It is read when the server reply
     * arrives, not when the row is bound, so changing it later affects requests still in flight.
     */
    public int pageId = PraiseEvent.PAGE_14_LAST_WEEK;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    /**
     * onCreateViewHolder inflates whatever this returns, so a subclass can swap the layout as long
     * as it keeps every id the ViewHolder binds.
     */
    public int getLayoutId() {
        return R.layout.list_item_week_super_story_item;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final SuperWeekEntity superWeek) {
        final YingSiMainEntity content = superWeek.getContent();
        // Captured for the click log only.
        final int position = content.getCurrentPosition();
        String url = content.getShowUrlCover();
        String label = content.getShowTitleText();
        UserInfoEntity userInfo = content.getShowUserInfo();

        // The GIF is only used when there is no cover image
        String gifUrl = !TextUtils.isEmpty(url) ? null : content.getShowUrlGif();
        if (!TextUtils.isEmpty(gifUrl)) {
            holder.imageview.loadGif(gifUrl);
        } else {
            holder.imageview.load(url);
        }
        holder.avatar.setUserInfo(userInfo);
        // A missing user shows an empty name rather than failing.
        String userName = userInfo != null ? userInfo.getShowUserName() : "";
        holder.nickname.setText(userName);
        holder.label.setText(label);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("index: " + position + " - " + holder.imageview.getCurrentUrl());
                YingSiDetailsActivity.launchForEntity(v.getContext(), superWeek.getContent());
            }
        });

        if (content.isLike()) {
            holder.likeIcon.setImageResource(R.drawable.found_icon_like_s);
        } else {
            holder.likeIcon.setImageResource(R.drawable.found_icon_like_n);
        }
        // Logged-out users are sent to login and no request is made.
        holder.likeIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!LoginHelper.isLoggedInNow()) {
                    LoginActivity.launchLogin(holder.itemView.getContext());
                    return;
                }
                praise(holder, content);
            }
        });

        holder.likeLayout.setLikeIcon(holder.likeIcon);
        holder.likeLayout.setYingsiMainEntity(content);
    }

    public final void praise(final ViewHolder holder, final YingSiMainEntity entity) {
        if (!LoginHelper.isLoggedInNow()) {
            return;
        }
        // Likes target the media at the entity's current position. With no such media the call
        // does nothing.
        YingSiMainMediaEntity media = entity.getYingSiMainMediaEntityByPosition();
        if (media == null) {
            return;
        }

        // 1 = like, 0 = cancel like
        final int action = entity.isLike() ? 0 : 1;
        // Example: an already liked entity gives action 0, and the event below reports 0 with this
        // same content id and caller id.
        final long contentId = media.cId;
        long cmId = media.cmId;
        final long callerId = media.cjrId;

        WeiTuApi.praiseMedia(action, contentId, cmId, callerId, new ResponseCallback<PraiseResultDataEntity>() {
            @Override
            public void onResponse(int code, String msg, PraiseResultDataEntity data) {
                // A null reply body yields cancelId 0 and the event still posts. numLike is read
                // from the entity at reply time.
                long cancelId = data != null ? data.cmIdCancel : 0;
                Logger.log("showNewGuideCommentView()");
                // Only a new like, not a cancel, is reported through EventReporter.
                if (action == 1) {
                    EventReporter.onMediaLike();
                }
                EventBusHelper.post(new PraiseEvent(pageId, action, contentId, callerId, cancelId, entity.numLike));
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view)
        public CustomImageView imageview;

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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
