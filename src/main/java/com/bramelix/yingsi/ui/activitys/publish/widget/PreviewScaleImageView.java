/*
 * TouchImageView subclass with the two standard view constructors. The one-argument form passes
 * null attributes to the two-argument one.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;
import com.bramelix.yingsi.ui.widget.jigsaw.TouchImageView;

public class PreviewScaleImageView extends TouchImageView {


    public PreviewScaleImageView(Context context) {
        this(context, null);
    }

    public PreviewScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showImage(ImageVideoItem imageVideoItem) {
    }
}
