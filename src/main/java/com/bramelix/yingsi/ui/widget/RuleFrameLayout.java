/*
 * Frame layout whose height is always two fifths of the width it is offered, whatever height the
 * parent asks for.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

//理想比例
public class RuleFrameLayout extends FrameLayout {

    public RuleFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RuleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width 1000 px gives 1000 * 2 / 5 = 400; integer division truncates, so 1001 also gives
        // 400.
        int height = width * 2 / 5;
        // Children are measured against this exact height, and then setMeasuredDimension replaces
        // the size that super recorded.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }
}
