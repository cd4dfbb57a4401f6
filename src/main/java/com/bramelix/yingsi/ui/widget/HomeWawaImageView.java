/*
 * Square image view: onMeasure swaps the height spec for an EXACTLY spec the size of the width
 * spec, so the height always matches the width.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;

public class HomeWawaImageView extends CustomImageView {

    public HomeWawaImageView(Context context) {
        super(context);
    }

    public HomeWawaImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The width spec is passed through unchanged. With a parent width of 300 px, the view measures
     * 300 × 300.
     */
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY));
    }
}
