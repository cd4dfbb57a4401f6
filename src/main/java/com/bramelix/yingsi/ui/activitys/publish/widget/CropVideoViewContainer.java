/*
 * Lets the user pan a video preview, a TextureView child found by id, inside a frame sized to a
 * target aspect ratio, and turns that pan into a crop rectangle in video pixel coordinates.
 * onMeasure forces the frame to the ratio, then resetCropRect works out the crop size from the
 * video size and the measured sizes, and either restores a saved VideoCropRect or starts the crop
 * at the origin. On MOVE events, onTouchEvent shifts the TextureView along the axis that overflows
 * the frame and slides the crop rectangle to match. On finger up the listener receives the
 * rectangle and translations. With a ViewPager attached, touches on an overflowing preview ask the
 * pager not to intercept, so drags pan the video instead of swiping pages.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.weitu666.weitu.R;

import java.util.Arrays;

import unnamed.Logger;

public class CropVideoViewContainer extends FrameLayout {


    /**
     * Preview child, looked up lazily by R.id.texture_view and null until a child with that id
     * exists.
     */
    public TextureView mTextureView;
    /**
     * Touch position from the previous DOWN or MOVE event; each MOVE turns it into a delta.
     */
    public float lastx, lasty;
    /**
     * Source video size in pixels. Zero means unknown: resetCropRect then changes nothing and
     * finger up sends no callback.
     */
    public int mVideoWidth = 0, mVideoHeight = 0;
    /**
     * Size of the crop window in video pixels, set by resetCropRect. Panning moves only the
     * rectangle's offset, never this size.
     */
    public int mCropWidth, mCropHeight;

    /**
     * Frame width divided by frame height. Exactly 1 selects the square crop.
     */
    public float mTargetAspectRatio = 1.f;

    /**
     * Current crop window in video pixels.
     */
    public Rect mCropRect = new Rect();

    public CropRectChangeListener mCropRectChangeListener;
    /**
     * Saved crop state. While set, every resetCropRect applies it instead of the default origin
     * rectangle.
     */
    public VideoCropRect mInitRect;


    public CropVideoViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Repeats the lookup on each call until the child is found, then keeps the cached view.
     */
    private void ensureTextureView() {
        if (mTextureView == null) {
            mTextureView = findViewById(R.id.texture_view);
        }
    }

    /**
     * Runs after every measure pass and on each video size change. Returns without changes if the
     * texture view is missing or any frame, video or texture view size is not positive.
     */
    private void resetCropRect() {
        ensureTextureView();
        if (mTextureView == null) {
            return;
        }
        int viewWidth = getMeasuredWidth(), viewHeight = getMeasuredHeight();
        int videoViewWidth = mTextureView.getMeasuredWidth(), videoViewHeight = mTextureView.getMeasuredHeight();
        Logger.log("resetCropRect: " + mTextureView.getWidth() + ", " + mTextureView.getHeight() + ", " + mTextureView.getMeasuredWidth() + ", " + mTextureView.getMeasuredHeight());
        Logger.log("(%d, %d) (%d, %d)  (%d,%d)",videoViewWidth,videoViewHeight,viewWidth, viewHeight, mVideoWidth, mVideoHeight);

        if (viewWidth <= 0 || viewHeight <= 0 || mVideoWidth <= 0 || mVideoHeight <= 0 || videoViewWidth <= 0 || videoViewHeight <= 0) {
            return;
        }

        // Square target: the crop side is the shorter video side, e.g. a 1920x1080 video gives a
        // 1080x1080 crop.
        if (Float.compare(mTargetAspectRatio, 1.f) == 0) {
            int side = Math.min(mVideoWidth, mVideoHeight);
            mCropWidth = side;
            mCropHeight = side;
        } else {
            float widthScale = viewWidth * 1.f / mVideoWidth;
            float heightScale = viewHeight * 1.f / mVideoHeight;
            Logger.log("scaleX: " + widthScale + "---- scaleY: " + heightScale + "---- maxScale: " + Math.max(widthScale, heightScale));

            // When the per-axis scales differ, each crop side is the video side divided by how
            // much larger the texture view is than the frame on that axis. E.g. video 1920x1080,
            // frame 900x600, texture view 1067x600: 1067/900 ≈ 1.1856 gives 1619, and 600/600 = 1
            // gives 1080. Equal scales mean the whole video is the crop.
            if (Float.compare(widthScale, heightScale) != 0) {
                int rectWidth = (int) (mVideoWidth / (videoViewWidth * 1.f / viewWidth));
                int rectHeight = (int) (mVideoHeight / (videoViewHeight * 1.f / viewHeight));
                mCropWidth = rectWidth;
                mCropHeight = rectHeight;
                Logger.log("resetCropRect (%d, %d)", rectWidth, rectHeight);
            } else {
                mCropWidth = mVideoWidth;
                mCropHeight = mVideoHeight;
            }

        }
        
        // A saved rect wins: its rectangle is copied and its translations are put back on the
        // texture view, restoring the earlier pan. The origin branch leaves the current
        // translation untouched.
        if (mInitRect != null) {
            mCropRect = new Rect(mInitRect.cropRect);
            mTextureView.setTranslationX(mInitRect.transX);
            mTextureView.setTranslationY(mInitRect.transY);
        } else {
            mCropRect.set(0, 0, mCropWidth, mCropHeight);
        }
        Logger.log("resetCropRect transX: " + mTextureView.getTranslationX() + "-transY: " + mTextureView.getTranslationY());
        Logger.log("resetCropRect crop rect: " + mCropRect.toShortString());
    }


    /**
     * Pairs the current crop rectangle with the texture view's current translation. VideoCropRect
     * keeps the mCropRect object itself, so later pans that call set on it also change the
     * returned value.
     */
    public VideoCropRect getCropRect() {
        VideoCropRect videoCropRect = new VideoCropRect(mCropRect, mTextureView.getTranslationX(), mTextureView.getTranslationY());
        Logger.log("getCropRect: " + videoCropRect.toString());
        return videoCropRect;
    }



    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming sizes act as bounds. A ratio above 1 keeps the width and derives the
        // height, e.g. 1080 at 1.5 gives 720. Otherwise the height is kept and the width derived,
        // e.g. 1000 at 0.75 gives 750. Both sides are then forced EXACTLY, whatever the incoming
        // mode.
        int fixedWidth = MeasureSpec.getSize(widthMeasureSpec);
        int fixedHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (mTargetAspectRatio > 1) {
            fixedHeight = (int) (fixedWidth / mTargetAspectRatio);
        } else {
            fixedWidth = (int) (fixedHeight * mTargetAspectRatio);
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY));

        // Runs after super.onMeasure so the measured sizes it reads are the new ones.
        resetCropRect();
    }

    /**
     * Optional enclosing pager. When null, interception falls back to FrameLayout's default.
     */
    public ViewPager mViewPager;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mViewPager == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // With a pager set, this method returns true, so each gesture goes to onTouchEvent and
        // children never receive it. Only when the texture view overflows the frame does DOWN or
        // MOVE stop the pager from intercepting, with UP or CANCEL releasing it.
        int videoViewWidth = mTextureView.getMeasuredWidth(), videoViewHeight = mTextureView.getMeasuredHeight();
        int viewWidth = getMeasuredWidth(), viewHeight = getMeasuredHeight();
        if (videoViewWidth > viewWidth || videoViewHeight > viewHeight) {
            boolean actionDown = ev.getAction() == MotionEvent.ACTION_DOWN;
            boolean actionMove = ev.getAction() == MotionEvent.ACTION_MOVE;
            if (actionDown | actionMove) {
                mViewPager.requestDisallowInterceptTouchEvent(true);
            } else {
                boolean actionUp = ev.getAction() == MotionEvent.ACTION_UP, actionCancel = ev.getAction() == MotionEvent.ACTION_CANCEL;
                if (actionUp | actionCancel) {
                    mViewPager.requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureTextureView();

        int action = event.getAction();

        float x = event.getX(), y = event.getY();

        // DOWN only records the start position, which happens after the switch.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // The listener is called only once the video size is known.
                if (mVideoWidth > 0 && mVideoHeight > 0 && mCropRectChangeListener != null) {
                    mCropRectChangeListener.onCropRectChanged(new VideoCropRect(mCropRect, mTextureView.getTranslationX(), mTextureView.getTranslationY()));
                }

                // the last touch position is only updated on down and move
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastx, dy = y - lasty;

                int videoViewWidth = mTextureView.getMeasuredWidth(), videoViewHeight = mTextureView.getMeasuredHeight();
                int viewWidth = getMeasuredWidth(), viewHeight = getMeasuredHeight();
                Logger.log("move videoViewWidth=%d, videoViewHeight=%d, viewWidth=%d, viewHeight=%d",videoViewWidth,videoViewHeight,viewWidth, viewHeight);
                // Only one axis pans. If both overflow, horizontal wins.
                if (videoViewWidth > viewWidth) {//only move horizontal
                    float newTX = mTextureView.getTranslationX() + dx;
                    // Clamps the translation to [viewWidth - videoViewWidth, 0], e.g. frame 900
                    // and texture view 1067 give [-167, 0].
                    newTX = newTX < 0 ? Math.max(newTX, viewWidth - videoViewWidth) : Math.min(newTX, 0);
                    mTextureView.setTranslationX(newTX);

                    // Maps the shifted fraction of the texture view to video pixels. Translation
                    // -167 gives 167/1067*1920 ≈ 300, so the crop spans 300..1919 with width 1619.
                    int cropLeft = (int) ((Math.abs(newTX) * 1.f / videoViewWidth) * mVideoWidth), cropRight = cropLeft + mCropWidth;
                    // Rounding can push the right edge past the video. Shifting left keeps the
                    // crop width intact.
                    if (cropRight > mVideoWidth) {
                        cropLeft = mVideoWidth - mCropWidth;
                        cropRight = mVideoWidth;
                    }

                    mCropRect.set(cropLeft, 0, cropRight, mCropHeight);
                } else if (videoViewHeight > viewHeight) {//only move vertical

                    float newTY = mTextureView.getTranslationY() + dy;
                    // Same clamp vertically: the range is [viewHeight - videoViewHeight, 0].
                    newTY = newTY > 0 ? 0 : Math.max(newTY, viewHeight - videoViewHeight);
                    mTextureView.setTranslationY(newTY);

                    int cropTop = (int) ((Math.abs(newTY) * 1.f / videoViewHeight) * mVideoHeight), cropBottom = cropTop + mCropHeight;
                    // As horizontally, keeps the crop height by moving the top up when the bottom
                    // overruns.
                    if (cropBottom > mVideoHeight) {
                        cropTop = mVideoHeight - mCropHeight;
                        cropBottom = mVideoHeight;
                    }
                    mCropRect.set(0, cropTop, mCropWidth, cropBottom);
                }
                Logger.log("crop rect: "+mCropRect.toShortString());
                break;
            // Other actions return without touching the stored last position.
            default:
                return true;
        }

        // Reached only by DOWN and MOVE, so the next MOVE measures its delta from here.
        lastx = x;
        lasty = y;
        return true;
    }


    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.mTargetAspectRatio = targetAspectRatio;
        // The relayout re-runs onMeasure, which resizes the frame and recomputes the crop.
        requestLayout();
    }


    public void setInitCropRect(VideoCropRect cropRect) {
        // Applied only on the next resetCropRect, i.e. the next measure pass or video size change.
        this.mInitRect = cropRect;
    }


    /**
     * 设置视频的size
     */
    public void setVideoSize(int width, int height) {
        // An unchanged size returns early, so the crop is not reset to its start.
        if (width == mVideoWidth && height == mVideoHeight) {
            return;
        }

        mVideoWidth = width;
        mVideoHeight = height;

        resetCropRect();
    }


    /**
     * 设置裁剪框大小改变的回调
     */
    public void setOnCropRectChangeListener(CropRectChangeListener listener) {
        this.mCropRectChangeListener = listener;
    }


    /**
     * Called on finger up with the crop rectangle and the texture view's translations at that
     * moment.
     */
    public interface CropRectChangeListener {
        void onCropRectChanged(VideoCropRect rect);
    }


    /**
     * Crop rectangle in video pixels plus the texture view translations, enough to restore a pan
     * through setInitCropRect. The Rect is stored as passed, not copied.
     */
    public static class VideoCropRect {
        public final Rect cropRect;
        public final float transX, transY;

        public VideoCropRect(Rect cropRect, float transX, float transY) {
            this.cropRect = cropRect;
            this.transX = transX;
            this.transY = transY;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || VideoCropRect.class != obj.getClass()) {
                return false;
            }

            VideoCropRect other = (VideoCropRect) obj;

            // Equal only when both translations and the rectangle all match.
            return this.transX != other.transX || this.transY != other.transY || !this.cropRect.equals(other.cropRect) ? false : true;
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares.
            return Arrays.hashCode(new Object[]{this.cropRect, this.transX, this.transY});
        }

        @Override
        public String toString() {
            return "VideoCropRect{" +
                    "cropRect=" + cropRect.toShortString() +
                    ", transX=" + transX +
                    ", transY=" + transY +
                    '}';
        }
    }

}
