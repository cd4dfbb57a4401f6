/*
 * A ViewPager adapter for main feed pages, each showing a cropped image and, for video entities,
 * an inline looping video. instantiateItem inflates and caches each page, loads its image behind a
 * Lottie loading view, and sends click, long press and double tap events to ItemGestureListener
 * with the page's entity and position. PhotoAnimator runs only on the current non-video page:
 * onPageSelected stops it on the old page and starts it on the new one. When AutoPlayChecker
 * allows it, onPageSelected stops the shared VideoPlayerManager and calls playVideo, which plays
 * only on the item the ViewPager shows.
 */
package com.bramelix.yingsi.ui.adapters.home;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.R;
import com.bramelix.yingsi.common.player.ExoDataSource;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.bramelix.yingsi.ui.widget.GestureDetectorImageView;

import java.util.List;

import unnamed.VideoPlayerManager;
import unnamed.Logger;
import unnamed.OnGestureTouchListener;
import unnamed.PhotoAnimator;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import unnamed.VideoUrlCache;

public class YingSiImageItemAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private List<YingSiMainMediaEntity> entities;
    /**
     * Page whose photo animation is running; it starts at 0 and changes only in onPageSelected.
     */
    private int currentPosition;

    /**
     * Refreshed from the saved preference each time a video starts.
     */
    private boolean muted;

    private PlayVideoListener playVideoListener;
    private AutoPlayChecker autoPlayChecker;

    private ItemGestureListener gestureListener;

    /**
     * Position-to-page cache kept alive by instantiateItem and destroyItem; playVideo and
     * onPageSelected find pages only through it.
     */
    private SparseArray<View> itemViews = new SparseArray<>();
    private ViewPager viewPager;

    public YingSiImageItemAdapter(List<YingSiMainMediaEntity> entities, ViewPager viewPager) {
        this.entities = entities;
        this.viewPager = viewPager;
        // The adapter registers itself so onPageSelected moves the animation and autoplay along.
        this.viewPager.addOnPageChangeListener(this);
    }

    /**
     * The container must be non-null, since its child count is read for logging before play. The
     * video URL is resolved through VideoUrlCache and wrapped in a LoopingMediaSource so the clip
     * repeats.
     */
    private void startVideo(FrameLayout videoContainer, YingSiMainMediaEntity entity) {
        muted = UserSettingsSp.getInstance().isMute();

        final String videoUrl = entity.getVideoUrl();

        Logger.log("do real playVideo: " + videoUrl + "; in view: " + videoContainer + "; " + videoContainer.getChildCount());

        String finalUrl = VideoUrlCache.getInstance().resolve(videoUrl);
        ExoDataSource dataSource = new ExoDataSource(finalUrl, new ExoDataSource.SourceWrapper() {
            @Override
            public MediaSource wrap(MediaSource dataSource) {
                return new LoopingMediaSource(dataSource);
            }
        });
        dataSource.setMute(muted);
        dataSource.setTag("");

        VideoPlayerManager.getInstance().play(videoContainer, dataSource);
    }

    /**
     * Returns false when no checker is set.
     */
    public boolean isAutoPlay() {
        return autoPlayChecker != null ? autoPlayChecker.isAutoPlay() : false;
    }

    /**
     * Returns true when a video starts or this page's video is already playing. Otherwise it
     * returns false for an uncached page, an out-of-range position, a non-video entity, or a page
     * that is not the current item.
     */
    public boolean playVideo(View currentView, int position) {
        Logger.log("playVideo: " + position + "; current view: " + currentView);
        View view = itemViews.get(position);
        if (view == null) {
            Logger.log("item view null");
            return false;
        }

        FrameLayout videoContainer = (FrameLayout) view.findViewById(R.id.video_container);

        // Same page with the player running and its view already inside the container counts as
        // success without restarting; an empty container falls through to a fresh start.
        if (currentView == view && VideoPlayerManager.getInstance().isPlaying()) {
            Logger.log("playVideo current view playing: count " + videoContainer.getChildCount());
            if (videoContainer.getChildCount() > 0) {
                return true;
            }
        }

        // Guards cached views whose position no longer fits the list.
        if (position >= entities.size()) {
            Logger.log("position is " + position + " and size: " + entities.size());
            return false;
        }

        YingSiMainMediaEntity entity = entities.get(position);
        if (!entity.isVideo()) {
            return false;
        }

        Logger.log("play video item: " + entity.getVideoUrl() + "; current item: " + viewPager.getCurrentItem() + "; position: " + position);

        // Offscreen neighbours built ahead of time never start playback.
        if (position == viewPager.getCurrentItem()) {
            if (playVideoListener != null) {
                Logger.log("call back onPlayVideo");
                playVideoListener.onPlayVideo(view, entity);
            }
            startVideo(videoContainer, entity);
            return true;
        }

        return false;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        itemViews.remove(position);
    }

    @Override
    public int getCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.list_item_yingsi_list_pager, container, false);
        // Cached before the autoplay call below, since playVideo finds the page through itemViews.
        itemViews.put(position, view);

        final YingSiMainMediaEntity item = entities.get(position);

        final LottieAnimationView loadingAnimView = (LottieAnimationView) view.findViewById(R.id.loading_anim_view);

        final GestureDetectorImageView photoView = (GestureDetectorImageView) view.findViewById(R.id.photo_view);
        // A new page animates only if it is the current item and not a video; every other page is
        // stopped explicitly.
        if (position == viewPager.getCurrentItem() && !item.isVideo()) {
            PhotoAnimator.start(photoView);
        }
        else {
            PhotoAnimator.stop(photoView);
        }

        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(view);

        // Set before load so this load's start and completion callbacks drive the loading
        // animation; the isAnimating check keeps a repeated start from restarting it.
        photoView.setOnImageLoadCompletListener(new CustomImageView.OnImageLoadCompleteListener() {
            @Override
            public void onLoadStart() {
                if (!loadingAnimView.isAnimating()) {
                    loadingAnimView.setVisibility(View.VISIBLE);
                    loadingAnimView.playAnimation();
                }
            }

            @Override
            public void onLoadComplete() {
                loadingAnimView.pauseAnimation();
                loadingAnimView.setVisibility(View.GONE);
            }
        });

        photoView.load(item.getImageUrl());

        Logger.log("isVideo: " + item.isVideo() + "; isPlaying: " + VideoPlayerManager.getInstance().isPlaying());

        // Autoplay at build time needs a video entity, an idle player, a passing autoplay check
        // and the current page.
        if (item.isVideo() && !VideoPlayerManager.getInstance().isPlaying() && isAutoPlay()) {
            Logger.log("video item: " + item.getVideoUrl() + "; current item: " + viewPager.getCurrentItem());

            if (position == viewPager.getCurrentItem()) {
                playVideo(null, position);
            }
        }

        // Each page's listener holds that page's item and position, so events report the page that
        // was touched.
        photoView.setOnGestureTouchListener(new OnGestureTouchListener() {
            @Override
            public void onClick() {
                if (gestureListener != null) {
                    gestureListener.onItemClick(item, position);
                }
            }

            @Override
            public void onLongPress() {
                if (gestureListener != null) {
                    gestureListener.onItemLongPress(item, position);
                }
            }

            @Override
            public void onDoubleTap() {
                if (gestureListener != null) {
                    gestureListener.onItemDoubleTap(item, position);
                }
            }
        });

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stop the animation on the previous page and start it on the new one unless it shows a video
        if (currentPosition >= 0) {
            View view = itemViews.get(currentPosition);
            if (view != null) {
                final GestureDetectorImageView photoView = (GestureDetectorImageView) view.findViewById(R.id.photo_view);
                PhotoAnimator.stop(photoView);
            }

            // The previous page is read before this update, so the stop call above targets the
            // page being left.
            currentPosition = position;
            view = itemViews.get(currentPosition);
            if (view != null) {
                final GestureDetectorImageView photoView = (GestureDetectorImageView) view.findViewById(R.id.photo_view);
                // Uses the newly selected position to decide between stopping and starting the
                // animation.
                if (entities.get(position).isVideo()) {
                    PhotoAnimator.stop(photoView);
                }
                else {
                    PhotoAnimator.start(photoView);
                }
            }
        }

        // With autoplay on, the running video is stopped first so the new page can start its own;
        // with it off the player is left as is.
        if (isAutoPlay()) {
            VideoPlayerManager.getInstance().stop();
            playVideo(null, position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Receives gestures from a page's image together with that page's entity and position.
     */
    public interface ItemGestureListener {
        void onItemClick(YingSiMainMediaEntity item, int position);
        void onItemLongPress(YingSiMainMediaEntity item, int position);
        void onItemDoubleTap(YingSiMainMediaEntity item, int position);
    }

    /**
     * Called just before a video starts, with the page view and its entity.
     */
    public interface PlayVideoListener {
        void onPlayVideo(View view, YingSiMainMediaEntity entity);
    }

    /**
     * Asked on page build and page selection whether videos may start without a tap.
     */
    public interface AutoPlayChecker {
        boolean isAutoPlay();
    }

}
