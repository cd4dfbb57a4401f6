/*
 * Line view whose height is forced to half a density-independent pixel, and at least one pixel,
 * while its width follows the parent's spec.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DividerView extends View {
    public DividerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float scale = getResources().getDisplayMetrics().density;
        // The cast truncates: density 3.0 gives 1 px, density 4.0 gives 2 px, and density 1.0
        // gives 0, which the next line raises to 1.
        int height = (int)(0.5 * scale);
        height = Math.max(1, height);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
