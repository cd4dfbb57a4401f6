/*
 * FrameLayout that measures exactly like its parent class and then logs the width carried by the
 * incoming width spec.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Logger;

public class PostFrameLayout extends FrameLayout {
    public PostFrameLayout(@NonNull Context context) {
        super(context);
    }

    public PostFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Read from the spec, not the measured result, so it is the width offered by the parent.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        Logger.log("width: "+width);
    }
}
