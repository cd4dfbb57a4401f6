/*
 * Feeds a ViewPager of story pages. Each page is inflated with a zoomable PhotoView, a mask view
 * for a placeholder bitmap, a Lottie loading animation and a frame for video. Images and GIFs load
 * through Glide. Videos play through the shared VideoPlayerManager, and only on the page the pager
 * currently shows. The adapter listens to its own pager, so selecting a page stops the running
 * video and starts the new page's video when the AutoPlayChecker allows it. Live page roots are
 * kept by position in itemViews, and playVideo relies on that map to find a page's video frame.
 */
package unnamed;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.common.player.ExoDataSource;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.kk.taurus.playerbase.widget.SuperContainer;
import com.weitu666.weitu.R;

import java.util.List;

public class StoryPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Maps each position to the page root inflated for it. Entries are added in instantiateItem
     * and removed in destroyItem, so the map holds only pages the pager currently keeps alive.
     */
    private SparseArray<View> itemViews = new SparseArray<>();
    private List<YingSiMainMediaEntity> mediaList;
    private ViewPager viewPager;
    private Activity activity;
    private ScaleListener scaleListener;
    /**
     * Shown over one page until any page's image finishes loading; it is then set to null, so it
     * is never shown again.
     */
    private Bitmap placeholderBitmap;

    private StoryViewer.AutoPlayChecker autoPlayChecker;
    private StoryViewer.OnPlayVideoListener videoPlayListener;

    /**
     * The page that shows placeholderBitmap; as an int field it starts at 0, so without
     * setPendingPosition the first page gets the placeholder.
     */
    private int placeholderPosition;
    private ItemClickListener itemClickListener;

    public StoryPagerAdapter(Activity activity, List<YingSiMainMediaEntity> mediaList, ViewPager viewPager) {
        this.activity = activity;
        this.mediaList = mediaList;
        this.viewPager = viewPager;
        // Because the adapter registers itself, page selections call onPageSelected below for as
        // long as the pager lives.
        this.viewPager.addOnPageChangeListener(this);
    }

    public View getItemView(int position) {
        return itemViews.get(position);
    }

    public void setPlaceholder(Bitmap placeholder) {
        this.placeholderBitmap = placeholder;
    }

    /**
     * Builds the data source from the cached form of the item's URL and applies the user's mute
     * setting. It then turns off gestures on the shared player container and hands the source to
     * VideoPlayerManager to play inside this page's frame.
     */
    private void playVideoInLayout(FrameLayout videoContainer, YingSiMainMediaEntity item) {
        Logger.log("videoContainer = " + videoContainer);
        boolean isMute = UserSettingsSp.getInstance().isMute();
        String orignalUrl = item.getVideoUrl();
        int childCount = videoContainer == null ? 0 : videoContainer.getChildCount();
        Logger.log("do real playVideo: " + orignalUrl + "; in view: " + videoContainer + "; " + childCount);

        String cachedUrl = VideoUrlCache.getInstance().getCachedUrl(orignalUrl);
        ExoDataSource exoDataSource = new ExoDataSource(cachedUrl, source -> new LoopingMediaSource(source, 1));
        exoDataSource.setMute(isMute);
        exoDataSource.setTag("");

        SuperContainer superContainer = VideoPlayerManager.getInstance().getSuperContainer();
        if (superContainer != null) {
            superContainer.setGestureEnable(false);
        }

        VideoPlayerManager.getInstance().play(videoContainer, exoDataSource, true);
    }

    /**
     * Returns true when a video is started, or is already playing, on the given page, and false
     * otherwise. Nothing is played if the page is not instantiated, the position is past the list,
     * the item is not a video, or the page is not the pager's current item, so off-screen pages
     * never take the shared player.
     */
    public boolean playVideo(View itemContainerView, int position) {
        Logger.log("playVideo: " + position + "; current view: " + itemContainerView);
        View itemView = itemViews.get(position);
        if (itemView == null) {
            Logger.log("item view null");
            return false;
        }

        FrameLayout videoContainer = itemView.findViewById(R.id.video_container);
        // Skips restarting when the caller passes the page that already holds the player and its
        // frame still has the video view; both calls in this class pass null, so they never take
        // this shortcut.
        if (itemContainerView == itemView) {
            //already playing
            if (VideoPlayerManager.getInstance().isPlaying()) {
                Logger.log("playVideo current view playing: count " + videoContainer.getChildCount());
                if (videoContainer.getChildCount() > 0) {
                    return true;
                }
            }
        }

        if (position < mediaList.size()) {
            YingSiMainMediaEntity item = mediaList.get(position);
            if (item != null && item.isVideo()) {
                Logger.log("play video item: " + item.getVideoUrl() + "; current item: " + viewPager.getCurrentItem() + "; position: " + position);
                if (position == viewPager.getCurrentItem()) {
                    if (videoPlayListener != null) {
                        Logger.log("call back onPlayVideo");
                        // The listener is told before playback starts, with the page root and the
                        // item.
                        videoPlayListener.onPlayVideo(itemView, item);
                    }
                    playVideoInLayout(videoContainer, item);
                    return true;
                }
            }
        } else {
            Logger.log("position is " + position + " and size: " +  mediaList.size());
        }

        return false;
    }

    /**
     * Autoplay is off unless an AutoPlayChecker has been set and reports it on.
     */
    public boolean isAutoPlay2() {
        if (autoPlayChecker != null) {
            return autoPlayChecker.isAutoPlay();
        } else {
            return false;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Once the entry is dropped, playVideo returns false for this position until the page is
        // instantiated again.
        itemViews.remove(position);
    }

    @Override
    public int getCount() {
        return mediaList != null ? mediaList.size() : 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so list
        // changes always rebuild the views.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated unattached and added to the container below, because the pager
        // expects instantiateItem to add the view itself.
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_weitu_story_list_pager, container, false);
        // Registered before the autoplay check at the end, because playVideo finds the page
        // through itemViews.
        itemViews.put(position, root);

        YingSiMainMediaEntity item = mediaList.get(position);

        PhotoView photoView = root.findViewById(R.id.photo_view);
        PhotoView photoMaskView = root.findViewById(R.id.photo_mask_view);
        LottieAnimationView lottieAnimationView = root.findViewById(R.id.loading_anim_image_view);
        FrameLayout videoContainer = root.findViewById(R.id.video_container);

        container.addView(root);

        // Every scale change, not only the end of a gesture, calls the listener's onScaleEnd.
        photoView.setOnScaleChangeListener(new OnScaleChangedListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                if (scaleListener != null) {
                    scaleListener.onScaleEnd();
                }
            }
        });

        // Only placeholderPosition shows the placeholder bitmap over the page until the real image
        // arrives; every other page hides the mask.
        if (placeholderPosition == position && placeholderBitmap != null) {
            photoMaskView.setVisibility(View.VISIBLE);
            photoMaskView.setImageBitmap(placeholderBitmap);
        } else {
            photoMaskView.setVisibility(View.GONE);
        }

        // The loading animation runs until Glide reports success or failure.
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();

        GenericRequestBuilder requestBuilder;
        SimpleTarget listener;
        // GIF items load urlGif as an animated drawable with source disk caching, and the
        // animation is started once it is ready; other items load getImageUrl as a still drawable.
        if (item.isGif()) {
            GifTypeRequest<String> gifRequestBuilder = Glide.with(activity).load(item.urlGif).asGif();
            requestBuilder = gifRequestBuilder;
            gifRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            listener = new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> target) {
                    if (resource != null) {
                        photoView.setImageDrawable(resource);
                        resource.start();
                    }

                    // Clearing the shared placeholderBitmap means a page created later at
                    // placeholderPosition no longer shows the mask.
                    photoMaskView.setVisibility(View.GONE);
                    placeholderBitmap = null;
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // On failure only the animation is hidden; the mask and the photo keep
                    // whatever they showed.
                    super.onLoadFailed(e, errorDrawable);
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.setVisibility(View.GONE);
                }
            };
        } else {
            requestBuilder = Glide.with(activity).load(item.getImageUrl());
            listener = new SimpleTarget<GlideDrawable>() {

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> target) {
                    photoView.setImageDrawable(resource);
                    photoMaskView.setVisibility(View.GONE);
                    placeholderBitmap = null;

                    // load success
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(Exception error, Drawable placeholder) {
                    super.onLoadFailed(error, placeholder);
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.setVisibility(View.GONE);
                }
            };
        }

        // The SimpleTarget sets the drawable itself, so the request goes into the target and not
        // straight into photoView.
        requestBuilder.into(listener);

        // Taps on the video frame and on the photo both report onContentClick.
        videoContainer.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onContentClick();
            }
        });

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (itemClickListener != null) {
                    itemClickListener.onContentClick();
                }
            }
        });

        Logger.log("item.isVideo() = " + item.isVideo());
        Logger.log("!VideoPlayerManager.getInstance().isPlaying() = " + !VideoPlayerManager.getInstance().isPlaying());
        Logger.log("isAutoPlay() = " + isAutoPlay2());

        // Autoplays only when the item is a video, no video is already playing, autoplay is on and
        // this page is current. In that case the method returns before making the photo view
        // visible.
        if (item.isVideo() && !VideoPlayerManager.getInstance().isPlaying() && isAutoPlay2()) {
            Logger.log("video item: " + item.getVideoUrl() + "; current item: " + viewPager.getCurrentItem());
            if (position == viewPager.getCurrentItem()) {
                playVideo(null, position);
                return root;
            }
        }
        photoView.setVisibility(View.VISIBLE);
        return root;

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Should be set before that page is instantiated, because the placeholder is checked only in
     * instantiateItem.
     */
    public void setPendingPosition(int position) {
        placeholderPosition = position;
    }

    public interface ItemClickListener {
        void onContentClick();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        if (isAutoPlay2()) {
            VideoPlayerManager.getInstance().stop();
            playVideo(null, position);
        }
    }

    public void setStatusListener(StatusListener statusListener) {
    }

    public void setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    public void setAutoPlayChecker(StoryViewer.AutoPlayChecker autoPlayChecker) {
        this.autoPlayChecker = autoPlayChecker;
    }

    public void setVideoPlayListener(StoryViewer.OnPlayVideoListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    public interface StatusListener {
    }

    public interface ScaleListener {
        void onScaleEnd();
    }
}
