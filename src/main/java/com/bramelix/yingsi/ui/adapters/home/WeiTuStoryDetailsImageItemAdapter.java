/*
 * A ViewPager adapter for a story details screen that shows one image, GIF or video page per media
 * entity. instantiateItem inflates each page, caches it in itemViews, and loads the picture with
 * Glide behind a Lottie loading animation, with an optional placeholder bitmap over the page at
 * currentPosition. Video goes through the shared VideoPlayerManager singleton: playVideo starts a
 * clip only on the page the ViewPager is showing. onPageSelected stops the player and calls
 * playVideo again for the new page when the autoplay check passes. The mute flag is read from
 * UserSettingsSp and written back by each page's sound checkbox.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.R;
import com.bramelix.yingsi.common.player.ExoDataSource;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.bramelix.yingsi.ui.activitys.common.WeiTuStoryDetailsImageActivity;
import com.bramelix.yingsi.ui.widget.ListItemVideoContainer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.kk.taurus.playerbase.widget.SuperContainer;

import java.util.List;

import unnamed.VideoPlayerManager;
import unnamed.Logger;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import unnamed.VideoUrlCache;

public class WeiTuStoryDetailsImageItemAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private WeiTuStoryDetailsImageActivity activity;

    private int currentPosition;

    private List<YingSiMainMediaEntity> entities;

    /**
     * Maps pager position to its inflated page; filled by instantiateItem and cleared by
     * destroyItem, so it only holds pages the ViewPager keeps alive, and lookups for other
     * positions return null.
     */
    private SparseArray<View> itemViews = new SparseArray<>();

    /**
     * Shown only on the page at currentPosition, and set to null after the first successful load
     * of any page, so pages built later never show it.
     */
    private Bitmap placeholderBitmap;
    private ViewPager viewPager;

    /**
     * Cached copy of the mute preference; refreshed in startVideo and onPageSelected and used to
     * set the checkbox state of newly built pages.
     */
    private boolean muted;

    /**
     * Read by applyMute to get the current music stream volume.
     */
    private final AudioManager audioManager;

    private YingSiStoryItemAdapter.OnVideoPlayListener playVideoListener;

    private YingSiStoryItemAdapter.PlayableChecker autoPlayChecker;

    public WeiTuStoryDetailsImageItemAdapter(@NonNull WeiTuStoryDetailsImageActivity activity, @NonNull List<YingSiMainMediaEntity> entities, @NonNull ViewPager viewPager) {
        this.activity = activity;
        this.entities = entities;
        this.viewPager = viewPager;
        audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
        // Read before any page is built so the first pages' checkboxes match the saved setting.
        this.muted = UserSettingsSp.getInstance().isMute();
        // The adapter registers itself so page changes reach onPageSelected, which drives
        // autoplay.
        this.viewPager.addOnPageChangeListener(this);
    }

    public View getItemView(int position) {
        return itemViews.get(position);
    }

    /**
     * Forwards the volume to the shared player manager, with 0 as the second argument.
     */
    public void setVolume(float volume) {
        VideoPlayerManager.getInstance().setVolume(volume, 0);
    }

    public void setPlaceholderBitmap(Bitmap placeholderBitmap) {
        this.placeholderBitmap = placeholderBitmap;
    }

    public void setAutoPlayChecker(YingSiStoryItemAdapter.PlayableChecker checker) {
        this.autoPlayChecker = checker;
    }

    public void setPlayVideoListener(YingSiStoryItemAdapter.OnVideoPlayListener playVideoListener) {
        this.playVideoListener = playVideoListener;
    }

    /**
     * Muting sets volume 0; unmuting passes the raw STREAM_MUSIC level as a float, so a stream
     * level of 7 is sent as 7.0f.
     */
    public void applyMute(boolean mute) {
        if (mute) {
            setVolume(0);
        }
        else {
            setVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    /**
     * Returns false until setAutoPlayChecker is called, so autoplay is off by default.
     */
    public boolean isAutoPlay2() {
        return autoPlayChecker != null ? autoPlayChecker.isPlayable() : false;
    }

    /**
     * Returns true when a video was started or is already playing in this page, false otherwise.
     * The checks run in order: cached view, already playing, bounds, video entity, current page.
     * For example, position 3 while the pager shows item 2 passes the first checks but returns
     * false at the end.
     */
    public boolean playVideo(View currentView, int position) {
        Logger.debug("playVideo: " + position + "; current view: " + currentView);
        View view = itemViews.get(position);
        if (view == null) {
            Logger.debug("item view null");
            return false;
        }

        FrameLayout videoContainer = (FrameLayout) view.findViewById(R.id.video_container);
        // If the caller passes this same page and the player is running with its view already
        // inside the container, nothing is restarted; with an empty container it falls through and
        // starts again.
        if (currentView == view && VideoPlayerManager.getInstance().isPlaying()) {
            Logger.debug("playVideo current view playing: count " + videoContainer.getChildCount());
            if (videoContainer.getChildCount() > 0) {
                return true;
            }
        }

        // Rejects positions beyond the list, which a cached view can still have after the list
        // shrinks.
        if (position >= entities.size()) {
            Logger.debug("position is " + position + " and size: " + entities.size());
            return false;
        }

        YingSiMainMediaEntity entity = entities.get(position);
        // Null entries and non-video entities never start playback.
        if (entity == null || !entity.isVideo()) {
            return false;
        }

        Logger.debug("play video item: " + entity.getVideoUrl() + "; current item: " + viewPager.getCurrentItem() + "; position: " + position);

        // Pages built offscreen as neighbours are never started; only the page the ViewPager shows
        // plays.
        if (position == viewPager.getCurrentItem()) {
            if (playVideoListener != null) {
                Logger.debug("call back onPlayVideo");
                // The listener runs before playback starts, with the page view and its entity.
                playVideoListener.onPlayVideo(view, entity);
            }
            startVideo(videoContainer, entity);
            return true;
        }

        return false;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Dropping the cache entry makes getItemView and playVideo treat this position as absent
        // until it is built again.
        itemViews.remove(position);
    }

    @Override
    public int getCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.list_item_weitu_story_list_pager, container, false);
        // The page is cached before the autoplay call at the end of this method because playVideo
        // finds the page through itemViews.
        itemViews.put(position, view);

        final YingSiMainMediaEntity item = entities.get(position);

        final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
        final PhotoView photoMaskView = (PhotoView) view.findViewById(R.id.photo_mask_view);
        final LottieAnimationView loadingAnimView = (LottieAnimationView) view.findViewById(R.id.loading_anim_image_view);
        final ListItemVideoContainer videoContainer = (ListItemVideoContainer) view.findViewById(R.id.video_container);
        final CheckBox soundOffView = (CheckBox) view.findViewById(R.id.sound_off_view);
        soundOffView.setChecked(muted);
        // The sound checkbox starts hidden, while its checked state still follows the cached mute
        // flag.
        soundOffView.setVisibility(View.GONE);
        container.addView(view);

        // Only the page at currentPosition gets the placeholder mask, and only while a placeholder
        // bitmap is set; every other case hides the mask.
        if (currentPosition == position) {
            if (placeholderBitmap != null) {
                photoMaskView.setVisibility(View.VISIBLE);
                photoMaskView.setImageBitmap(placeholderBitmap);
            }
            else {
                photoMaskView.setVisibility(View.GONE);
            }
        }
        else {
            photoMaskView.setVisibility(View.GONE);
        }

        loadingAnimView.setVisibility(View.VISIBLE);
        loadingAnimView.playAnimation();

        // GIFs load from urlGif with the source data kept in Glide's disk cache and are started
        // once ready; other items load getImageUrl as a still drawable.
        if (item.isGif()) {
            Glide.with(activity).load(item.urlGif)
                    .asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(GifDrawable drawable, GlideAnimation<? super GifDrawable> glideAnimation) {
                    if (drawable != null) {
                        photoView.setImageDrawable(drawable);
                        drawable.start();
                    }
                    photoMaskView.setVisibility(View.GONE);
                    // Clearing the placeholder here means only the first page to finish loading
                    // ever shows it.
                    placeholderBitmap = null;
                    loadingAnimView.pauseAnimation();
                    loadingAnimView.setVisibility(View.GONE);
                }

                // On failure only the loading animation is hidden; the mask, if shown, stays
                // visible.
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    loadingAnimView.pauseAnimation();
                    loadingAnimView.setVisibility(View.GONE);
                }
            });
        }
        else {
            Glide.with(activity).load(item.getImageUrl()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    photoView.setImageDrawable(drawable);
                    photoMaskView.setVisibility(View.GONE);
                    placeholderBitmap = null;
                    loadingAnimView.pauseAnimation();
                    loadingAnimView.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    loadingAnimView.pauseAnimation();
                    loadingAnimView.setVisibility(View.GONE);
                }
            });
        }

        // Taps on the video area and on the photo both go to the activity's onContentClick.
        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onContentClick();
                }
            }
        });

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView imageView, float x, float y) {
                if (activity != null) {
                    activity.onContentClick();
                }
            }
        });

        soundOffView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is saved as the mute preference and applied to the player volume
                // at once.
                UserSettingsSp.getInstance().setMuteKey(isChecked);
                applyMute(isChecked);
            }
        });

        Logger.debug("item.isVideo() = " + item.isVideo());
        Logger.debug("!VideoPlayerManager.getInstance().isPlaying() = " + !VideoPlayerManager.getInstance().isPlaying());
        Logger.debug("isAutoPlay() = " + isAutoPlay2());

        // Autoplay at build time needs a video entity, an idle player and a passing autoplay
        // check. On the current page the video starts; on any other page, or when a check fails,
        // the still photo is made visible.
        if (item.isVideo() && !VideoPlayerManager.getInstance().isPlaying() && isAutoPlay2()) {
            Logger.debug("video item: " + item.getVideoUrl() + "; current item: " + viewPager.getCurrentItem());

            if (position == viewPager.getCurrentItem()) {
                playVideo(null, position);
            }
            else {
                photoView.setVisibility(View.VISIBLE);
            }
        }
        else {
            photoView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Refreshes the mute flag, resolves the URL through VideoUrlCache, wraps the ExoPlayer source
     * in a LoopingMediaSource so the clip repeats, turns off gestures on the player's
     * SuperContainer and hands the container to the player.
     */
    private void startVideo(FrameLayout videoContainer, YingSiMainMediaEntity entity) {

        Logger.debug("videoContainer = " + videoContainer);

        muted = UserSettingsSp.getInstance().isMute();

        final String videoUrl = entity.getVideoUrl();

        int childCount = 0;

        // The null check covers only the child count used for logging; the container is still
        // passed to play as is.
        if (videoContainer != null) {
            childCount = videoContainer.getChildCount();
        }

        Logger.debug("do real playVideo: " + videoUrl + "; in view: " + videoContainer + "; " + childCount);

        String finalUrl = VideoUrlCache.getInstance().resolve(videoUrl);
        ExoDataSource dataSource = new ExoDataSource(finalUrl, new ExoDataSource.SourceWrapper() {
            @Override
            public MediaSource wrap(MediaSource dataSource) {
                return new LoopingMediaSource(dataSource);
            }
        });
        dataSource.setMute(muted);
        dataSource.setTag("");

        SuperContainer superContainer = VideoPlayerManager.getInstance().getSuperContainer();
        if (superContainer != null) {
            superContainer.setGestureEnable(false);
        }

        VideoPlayerManager.getInstance().play(videoContainer, dataSource);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Syncs the new page's checkbox with the saved mute preference. Only when autoplay is on is
     * the current video stopped before trying the new page, so with autoplay off this method
     * leaves the player running.
     */
    @Override
    public void onPageSelected(int position) {
        View view = getItemView(position);
        muted = UserSettingsSp.getInstance().isMute();
        if (view != null) {

            CheckBox soundOffView = (CheckBox) view.findViewById(R.id.sound_off_view);
            if (soundOffView != null) {
                soundOffView.setChecked(muted);
            }
        }

        if (isAutoPlay2()) {
            VideoPlayerManager.getInstance().stop();
            playVideo(null, position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
