/*
 * Sizes a texture view so video fills its parent with a center crop once the video dimensions are
 * known, and falls back to a 16:9 box before that. setVideoSize records the video size and
 * requests a new layout; onMeasure then reads the parent's size and the stored video size to
 * choose the measured size. The target aspect ratio is only stored and returned here and plays no
 * part in measuring.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import unnamed.Logger;

public class CenterCropVideoTextureView extends TextureView {

    public int mVideoWidth = 0;
    public int mVideoHeight = 0;
    public float mTargetAspectRatio = 1f;
    public int mScreenWidth = 0;

    public CenterCropVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero in either video dimension means the size is not yet known, which selects the 16:9
        // fallback below.
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            int pWidth = MeasureSpec.getSize(widthMeasureSpec);
            int pHeight = MeasureSpec.getSize(heightMeasureSpec);
            int width, height;
            float pRatio = pWidth * 1f / pHeight;
            float vRatio = mVideoWidth * 1f / mVideoHeight;
            // Equal ratios let the view take the parent's size exactly, with nothing cropped.
            if (Float.compare(pRatio, vRatio) == 0) {
                width = pWidth;
                height = pHeight;
            } else {
                // Scale the video by the larger factor so it fills the parent (center crop).
                float scaleX = pWidth * 1f / mVideoWidth;
                float scaleY = pHeight * 1f / mVideoHeight;
                float scale = Math.max(scaleX, scaleY);
                Logger.log("scaleX: " + scaleX + "---- scaleY: " + scaleY + "---- maxScale: " + scale);
                // Example: a 1080x1920 parent with 1920x1080 video gives scaleX 0.5625 and scaleY
                // about 1.78, so the width grows to about 3413 while the height stays 1920, making
                // the view wider than the parent.
                if (scaleX < scaleY) {
                    width = (int) (mVideoWidth * scale);
                    height = pHeight;
                } else {
                    width = pWidth;
                    height = (int) (mVideoHeight * scale);
                }
            }
            Logger.log("onMeasure pWidth=%d, pHeight=%d----- width=%d, height=%d", pWidth, pHeight, width, height);
            // Exact specs make the TextureView measure to the computed size rather than to the
            // parent's limits.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For a 1080-pixel-wide parent, 9*1080/16 gives 607 after integer division.
            int height = 9 * width / 16;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.log("onSizeChanged: " + w + " - " + h);
    }

    public void setTargetAspectRatio(float mTargetAspectRatio) {
        this.mTargetAspectRatio = mTargetAspectRatio;
    }

    public void setVideoSize(int w, int h) {
        // Repeating the current size returns early, avoiding a needless layout pass.
        if (w == mVideoWidth && h == mVideoHeight) return;
        Logger.log("setVideoSize: width: " + w + "; height: " + h);
        mVideoWidth = w;
        mVideoHeight = h;
        requestLayout();
    }
}
