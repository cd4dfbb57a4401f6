/*
 * Image view that loads pictures through Glide as plain bitmaps, circular avatars, original-size
 * story images or GIFs, or through a blocking fetch in loadReplyBitmap. Every Glide path except
 * loadReplyBitmap first calls getCurrentContext and does nothing when that returns null. loadImage
 * and loadStoryImage record the url, report start and finish to an OnImageLoadCompleteListener,
 * and keep their target so cancelRequest can stop them. Touch events drive a PressedStateHelper
 * that gives the view its pressed look.
 */
package com.bramelix.yingsi.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.weitu666.weitu.R;

import unnamed.Logger;
import unnamed.MediaErrorReporter;
import unnamed.PressedStateHelper;
import unnamed.RoundedAvatarTarget;
import unnamed.SimpleSubscriber;
import unnamed.Schedulers3;
import rx.functions.Func1;
import rx.Observable;

@SuppressLint("AppCompatCustomView")
public class CustomImageView extends ImageView {

    /**
     * Target of the latest loadImage or loadStoryImage call; loadCircle and loadGif do not set it,
     * so cancelRequest cannot stop those loads.
     */
    public BitmapImageViewTarget mViewTarget;
    public PressedStateHelper mViewPressedHelper;
    /**
     * Set by loadImage, loadStoryImage and loadGif, and logged when a bitmap arrives.
     */
    public String mCurrentUrl;

    /**
     * onLoadStart fires before the request is issued; onLoadComplete fires once the bitmap is
     * shown or the load fails. Only loadImage and loadStoryImage call it.
     */
    public interface OnImageLoadCompleteListener {

        void onLoadStart();

        void onLoadComplete();
    }

    public OnImageLoadCompleteListener mOnImageLoadCompletListener;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Set in the constructor, so the view crops to fill before any loaded image arrives.
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        init();
    }

    private void init() {
        mViewPressedHelper = new PressedStateHelper();
        // The helper is attached to this view and toggled from onTouchEvent.
        mViewPressedHelper.attach(this);
    }

    /**
     * @param drawableId
     *            drawable资源ID
     * @return 空字符串
     */
    public static String getDrawableUri(int drawableId) {
        return  "";
    }

    public void setOnImageLoadCompletListener(OnImageLoadCompleteListener listener) {
        mOnImageLoadCompletListener = listener;
    }

    public OnImageLoadCompleteListener getOnImageLoadCompletListener() {
        return mOnImageLoadCompletListener;
    }

    /**
     * Returns null when there is no context or the context is an Activity that is finishing, so
     * callers skip loading into a screen that is going away.
     */
    private Context getCurrentContext() {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        return context;
    }

    // Loading
    /**
     * Load resource.
     *
     * @param url Image url
     */
    public void load(String url) {
        // Goes through the three-argument loadImage, so colorE5E5E5 serves as both the error image
        // and the placeholder, with radius 0.
        loadImage(url, R.color.colorE5E5E5, 0);
    }

    public void loadCircle(String url) {
        // Uses default_user as the error image and colorE5E5E5 as the placeholder.
        loadCircle(url, R.drawable.default_user);
    }

    public void loadCircle(String url, int defaultBackgroundId) {
        loadCircle(url, defaultBackgroundId, R.color.colorE5E5E5);
    }


    public void loadCircle(String url, int defaultBackgroundId, int placeholderDrawableId) {
        // A null or empty url is replaced by getDrawableUri's result for the fallback id.
        if (TextUtils.isEmpty(url)) {
            url = getDrawableUri(defaultBackgroundId);
        }

        Context context = getCurrentContext();
        if(null == context){
            return;
        }
        BitmapTypeRequest<String> imageRequest = Glide.with(context)
                .load(url)
                .asBitmap();
        // dontAnimate turns off Glide's fade-in, so the bitmap reaches the target without a
        // transition.
        imageRequest.dontAnimate();
        imageRequest.listener(new MediaErrorReporter(url));
        imageRequest.placeholder(placeholderDrawableId);
        imageRequest.error(defaultBackgroundId);
        // RoundedAvatarTarget receives the bitmap. This path does not record the url, notify the
        // load listener or update mViewTarget.
        imageRequest.into(new RoundedAvatarTarget(CustomImageView.this));

    }

    public void loadCircleAvatar(String url) {
        // The same default_user image shows while loading and on error.
        loadCircle(url, R.drawable.default_user, R.drawable.default_user);
    }

    public void load(String url, int width) {
        // Uses color999999 as the error image and colorE5E5E5 as the placeholder.
        loadImage(url, R.color.color999999, width);
    }

    public void loadReplyBitmap(String url) {

        // Emits the url once and maps it to a bitmap through a blocking Glide request.
        Observable.just(url)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        Bitmap result = null;
                        try {
                            // Integer.MIN_VALUE for both sides is Glide's Target.SIZE_ORIGINAL,
                            // which asks for the unscaled image. get() blocks until the image is
                            // decoded, so the choice of threads is left to
                            // Schedulers3.applySchedulers.
                            result = (Bitmap) Glide.with(getContext())
                                    .load(url)
                                    .asBitmap()
                                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .get();

                        } catch (Exception e) {
                            // A failed load is printed and yields null, which onNext skips,
                            // leaving the current image in place.
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .compose(Schedulers3.<Bitmap>applySchedulers())
                .subscribe(new SimpleSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (null != bitmap) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
    }

    public void loadImage(String url
            , int defaultBackgroundId, float radius) {
        loadImage(url, defaultBackgroundId, R.color.colorE5E5E5, radius);
    }

    public void loadStoryImage(final String url) {

        Context context = getCurrentContext();
        if(null == context){
            return;
        }
        mCurrentUrl = url;
        if (null != mOnImageLoadCompletListener) {
            mOnImageLoadCompletListener.onLoadStart();
        }

        BitmapTypeRequest<String> imageRequest = Glide.with(context)
                .load(url)
                .asBitmap();
        // Requests original-size decoding instead of fitting the bitmap to this view's size.
        imageRequest.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        imageRequest.listener(new MediaErrorReporter(url) {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // The reporter's result is returned unchanged, so this override does not alter
                // Glide's handling of the error image; it only tells the listener that the load
                // ended.
                boolean returnValue = super.onException(e, model, target, isFirstResource);
                if (null != mOnImageLoadCompletListener) {
                    mOnImageLoadCompletListener.onLoadComplete();
                }
                return returnValue;
            }
        });
        imageRequest.placeholder(R.color.colorE5E5E5);
        imageRequest.error(R.color.colorE5E5E5);
        BitmapImageViewTarget target = new BitmapImageViewTarget(CustomImageView.this) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Logger.d("url: " + mCurrentUrl);
                Logger.d("(%d, %d)", resource.getWidth(), resource.getHeight());
                // super puts the bitmap on the view before the listener is told the load finished.
                super.onResourceReady(resource, glideAnimation);
                if (null != mOnImageLoadCompletListener) {
                    mOnImageLoadCompletListener.onLoadComplete();
                }
            }
        };
        imageRequest.into(target);
        // Kept so cancelRequest can reach this request.
        mViewTarget = (BitmapImageViewTarget) target;
    }

    public String getCurrentUrl(){
        return mCurrentUrl;
    }

    public void loadImage(final String url, int defaultBackgroundId
            , int placeholderDrawableId, float radius) {
        Context context = getCurrentContext();
        if(null == context){
            return;
        }

        // The field holds the url of the latest call, and that is what the success callback logs.
        mCurrentUrl = url;
        if (null != mOnImageLoadCompletListener) {
            mOnImageLoadCompletListener.onLoadStart();
        }

        BitmapTypeRequest<String> imageRequest = Glide.with(context)
                .load(url)
                .asBitmap();
        imageRequest.listener(new MediaErrorReporter(url) {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                boolean returnValue = super.onException(e, model, target, isFirstResource);
                if (null != mOnImageLoadCompletListener) {
                    mOnImageLoadCompletListener.onLoadComplete();
                }
                return returnValue;
            }
        });
        imageRequest.placeholder(placeholderDrawableId);
        // defaultBackgroundId is the error image; placeholderDrawableId shows while loading.
        imageRequest.error(defaultBackgroundId);
        BitmapImageViewTarget target = new BitmapImageViewTarget(CustomImageView.this) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Logger.d("url: " + mCurrentUrl);
                Logger.d("(%d, %d)", resource.getWidth(), resource.getHeight());
                super.onResourceReady(resource, glideAnimation);
                if (null != mOnImageLoadCompletListener) {
                    mOnImageLoadCompletListener.onLoadComplete();
                }
            }
        };
        imageRequest.into(target);
        mViewTarget = (BitmapImageViewTarget) target;
    }

    public void loadGif(final String url) {
        Context context = getCurrentContext();
        if(null == context){
            return;
        }

        mCurrentUrl = url;

        Logger.d("gif: " + url);

        GifTypeRequest<String> imageRequest = Glide.with(context)
                .load(url)
                .asGif();
        // color999999 serves as both the error image and the placeholder.
        imageRequest.error(R.color.color999999);
        // Both callbacks return false, leaving Glide to set the GIF or the error image itself.
        imageRequest.listener(new RequestListener<String, GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }
        });
        imageRequest.placeholder(R.color.color999999);
        // DiskCacheStrategy.SOURCE caches the original downloaded data on disk rather than
        // transformed results.
        imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        // Glide builds its own view target here, so mViewTarget and cancelRequest do not cover GIF
        // loads.
        imageRequest.into(this);
    }

    /**
     * Cancel current task.
     */
    public void cancelRequest() {
        // clear stops the request and releases its resources, recycle hands the request object
        // back to Glide, and setRequest(null) keeps a later call from reaching the recycled
        // request.
        if (null != mViewTarget && null != mViewTarget.getRequest()) {
            mViewTarget.getRequest().clear();
            mViewTarget.getRequest().recycle();
            mViewTarget.setRequest(null);
        }
    }

    public void loadTagImage(String url) {

        if(TextUtils.isEmpty(url)){
            // A null or empty url becomes the literal model string "error"; colorE5E5E5 serves as
            // both placeholder and error image.
            url = "error";
        }
        loadImage(url, R.color.colorE5E5E5, R.color.colorE5E5E5, 0);
    }

    public void loadCircleTagImage(String url) {
        // colorE5E5E5 serves as both error image and placeholder for the circular load.
        loadCircle(url, R.color.colorE5E5E5, R.color.colorE5E5E5);
    }

    /**
     * Update pressed state
     * @param pressed true if is pressed
     */
    private void updatePressed(boolean pressed){
        if(mViewPressedHelper != null){
            mViewPressedHelper.setPressed(pressed);
        }
    }

    /**
     * Enable or disable pressed effect
     * @param enabled true to activate
     */
    public void setHasPressedEffect(boolean enabled){
        if(null != mViewPressedHelper){
            mViewPressedHelper.setEffectEnabled(enabled);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index so multi-touch actions match their cases. DOWN and
        // MOVE show the pressed look, UP, CANCEL and OUTSIDE clear it, and secondary pointers
        // change nothing.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:{
                updatePressed(true);
            } break;

            case MotionEvent.ACTION_POINTER_DOWN: {
            } break;

            case MotionEvent.ACTION_POINTER_UP: {
            } break;

            case MotionEvent.ACTION_MOVE: {
                updatePressed(true);
            } break;

            case MotionEvent.ACTION_UP: {
                updatePressed(false);
            } break;

            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL: {
                updatePressed(false);
            } break;
        }

        // Always forwards the event to ImageView, so click and long-click handling still run.
        return super.onTouchEvent(event);
    }

}
