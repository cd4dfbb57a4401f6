/*
 * Image view that installs its own click listener in the constructor. Each click runs
 * AnimViewKnife.playClickAnim, and the listener is read only when the animation finishes, so it
 * can be set or changed at any time. loadImage is a separate path that fetches an image through
 * Glide, with an optional placeholder and thumbnail.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * ImageView that plays the AnimViewKnife press animation when clicked and then tells its
 * OnClickAnimListener.
 */
public class AnimImageView extends AppCompatImageView {

    public OnClickAnimListener onClickAnimListener;

    public AnimImageView(Context context) {
        this(context, null);
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A caller's later setOnClickListener replaces this listener and loses the animation, so
        // click handling has to go through setOnClickAnimListener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no guard against repeats here. A second click during the animation
                // starts another one, and each finished animation calls the listener once.
                AnimViewKnife.playClickAnim(v, new Runnable() {
                    @Override
                    public void run() {
                        if (onClickAnimListener != null) {
                            onClickAnimListener.onAnimEnd();
                        }
                    }
                });
            }
        });
    }

    public void setOnClickAnimListener(OnClickAnimListener listener) {
        onClickAnimListener = listener;
    }

    /**
     * Loads the image at url. placeholderResId is shown while loading (-1 or 0 for none);
     * sizeMultiplier, when between 0 and 1, loads a smaller copy first as a thumbnail.
     */
    public void loadImage(String url, int placeholderResId, float sizeMultiplier) {
        DrawableRequestBuilder<String> request = Glide.with(getContext()).load(url);
        // Only positive ids are applied, so 0 and -1 both mean no placeholder.
        if (placeholderResId > 0) {
            request = request.placeholder(placeholderResId);
        }
        // Both bounds are exclusive. For example, 0.25 first requests a thumbnail at a quarter of
        // the size, while 0, 1 or anything outside the range loads only the full image.
        if (sizeMultiplier > 0f && sizeMultiplier < 1f) {
            request = request.thumbnail(sizeMultiplier);
        }
        // Binding the request to this view lets Glide cancel any earlier request it had on the
        // view.
        request.into(this);
    }

    public interface OnClickAnimListener {
        void onAnimEnd();
    }
}
