/*
 * Abstract multitype binder for a recommend row with one big and two small media slots; subclasses
 * choose the layout through getLayoutResId. Each bind first hands the holder to the shared
 * ListPlayLogic. It then loads the three image URLs, hides any slot whose media is null, toggles
 * the three "more" badges and installs click listeners. Every listener routes to openRelatedMedia,
 * which opens FoundRelatedYsActivity for the tapped slot's media when that media has a positive
 * cid.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendBigEntity;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendEntity;
import com.bramelix.yingsi.ui.activitys.home.FoundRelatedYsActivity;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;
import unnamed.LayoutProvider;
import unnamed.ListPlayLogic;

/**
 * 发现列表项-首页-大图+2小图 的通用布局
 */

public abstract class RecommendBigItemViewBinder<T extends YingsiRecommendBigEntity> extends ItemViewBinder<T, RecommendBigItemViewBinder.ViewHolder> implements LayoutProvider {
    /**
     * Shared by every row this binder binds; asBigHolder receives each holder at the start of
     * every bind, recycled ones included, before any view is changed.
     */
    public ListPlayLogic delegate;

    public RecommendBigItemViewBinder(ListPlayLogic delegate) {
        this.delegate = delegate;
    }

    /**
     * The returned layout must contain all eight ids bound by ViewHolder, or binding fails in the
     * holder's constructor.
     */
    public abstract int getLayoutResId();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent supplies only
        // the layout params.
        View itemView = inflater.inflate(getLayoutResId(), parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final T entity) {
        delegate.asBigHolder(holder);


        holder.imageTop.load(entity.getTopImageUrl());
        holder.imageBottom.load(entity.getBottomImageUrl());
        holder.imageBig.load(entity.getBigImageUrl());

        final YingsiRecommendEntity topMedia = entity.getTopMedia();
        final YingsiRecommendEntity bottomMedia = entity.getBottomMedia();
        final YingsiRecommendEntity bigMedia = entity.getBigMedia();

        // Visibility follows the media object, not the URL, so a slot with an image URL but null
        // media stays hidden. Each view is set both ways because a recycled holder keeps the last
        // row's state.
        holder.imageTop.setVisibility(topMedia == null ? View.GONE : View.VISIBLE);
        holder.imageBottom.setVisibility(bottomMedia == null ? View.GONE : View.VISIBLE);
        holder.imageBig.setVisibility(bigMedia == null ? View.GONE : View.VISIBLE);

        holder.bigMore.setVisibility(entity.isBigMore() ? View.VISIBLE : View.GONE);
        holder.topMore.setVisibility(entity.isTopMore() ? View.VISIBLE : View.GONE);
        holder.bottomMore.setVisibility(entity.isBottomMore() ? View.VISIBLE : View.GONE);

        // Listeners read the media from the entity at tap time, so tapping a slot whose media is
        // null does nothing.
        holder.imageTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YingsiRecommendEntity top = entity.getTopMedia();
                openRelatedMedia(v, top);
            }
        });
        holder.imageBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YingsiRecommendEntity bottom = entity.getBottomMedia();
                openRelatedMedia(v, bottom);
            }
        });
        // The big slot takes its tap through clickLayer; imageBig itself gets no listener here.
        holder.clickLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YingsiRecommendEntity big = entity.getBigMedia();
                openRelatedMedia(v, big);
            }
        });
    }
    /**
     * Returns without action for null media or a cid of 0 or below; for example, cid 0 opens
     * nothing whatever the key. Being final, every subclass shares this routing.
     */
    public final void openRelatedMedia(View view, YingsiRecommendEntity entity) {
        if (entity == null) {
            return;
        }

        long cid = entity.getCurrentMediaCid();
        String mediaKey = entity.getCurrentMediaKey();
        if (cid > 0) {
            FoundRelatedYsActivity.start(view.getContext(), cid, mediaKey);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_top)
        public CustomImageView imageTop;
        @BindView(R.id.image_bottom)
        public CustomImageView imageBottom;
        @BindView(R.id.image_big)
        public CustomImageView imageBig;
        @BindView(R.id.video_container)
        public FrameLayout videoContainer;
        @BindView(R.id.click_layer)
        public FrameLayout clickLayer;
        @BindView(R.id.big_more)
        public ImageView bigMore;
        @BindView(R.id.top_more)
        public ImageView topMore;
        @BindView(R.id.bottom_more)
        public ImageView bottomMore;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
