/*
 * A frame whose height is always exactly two fifths of the width it is offered, whatever height
 * spec it receives.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoginTopFrameLayout extends FrameLayout {

    public LoginTopFrameLayout(@NonNull Context context) {
        super(context);
    }

    public LoginTopFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 1080 px width gives 1080 * 2 / 5 = 432 px, with integer division rounding
        // down.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 2/5
        int height = width * 2 / 5;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
