package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.kl;
import unnamed.ul;

public class SelectImageView extends AppCompatImageView {

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centre crop fills the view keeping aspect ratio; the overflow is cut off.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void loadImage(String path) {
        kl builder = ul.b(getContext())
                .a(path)
                .g();
        builder.b_5(360, 360);
        builder.d();
        builder.a(this);
    }
}
