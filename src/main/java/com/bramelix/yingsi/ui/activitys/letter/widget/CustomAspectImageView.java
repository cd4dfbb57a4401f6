/*
 * Image view whose height follows its width. onMeasure takes the width from the incoming spec,
 * multiplies it by mAspectRatio and passes both sizes on as EXACTLY specs.
 */
package com.bramelix.yingsi.ui.activitys.letter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;

public class CustomAspectImageView extends CustomImageView {

    /**
     * Height divided by width: a width of 300 with a ratio of 0.75 measures to a height of 225,
     * with the fraction truncated by the int cast.
     */
    public float mAspectRatio = 1;

    public CustomAspectImageView(Context context) {
        super(context);
    }

    public CustomAspectImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = (int) (measureWidth * mAspectRatio);
        int finalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY);
        int finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
        super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec);
    }

    /**
     * Takes effect at the next measure pass, since this setter does not request a layout.
     */
    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
    }
}
