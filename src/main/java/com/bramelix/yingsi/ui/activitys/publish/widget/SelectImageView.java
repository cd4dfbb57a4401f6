/*
 * Shows an image that is centre-cropped to fill the view, loaded from a path through Glide.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;


public class SelectImageView extends AppCompatImageView {

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void loadImage(String path) {
        BitmapTypeRequest<String> builder = Glide.with(getContext())
                .load(path)
                .asBitmap();
        // Glide decodes the bitmap at a fixed 360 by 360 px target, whatever the view's size, and
        // crops it to fill that size.
        builder.override(360, 360);
        builder.centerCrop();
        builder.into(this);
    }
}
