/*
 * A LinearLayout whose measured height is capped by a maximum read from its XML attributes, 300 px
 * by default. Each constructor reads the attribute, and onMeasure measures normally before
 * clamping.
 */
package com.bramelix.yingsi.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bramelix.yingsi.R;

import unnamed.Logger;

public class MaxHeightLinearLayout extends LinearLayout {

    /**
     * In pixels; replaced by initLayout in each constructor.
     */
    public int mMaxHeight = 300;

    public MaxHeightLinearLayout(Context context) {
        super(context);
        initLayout(context, null, 0);
    }

    public MaxHeightLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs, 0);
    }

    public MaxHeightLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs, defStyleAttr);
    }

    private void initLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout);
        // Index 0 is the first attribute of the MaxHeightLinearLayout styleable; getDimension
        // gives pixels and the cast truncates, so 150.7 becomes 150.
        mMaxHeight = (int) ta.getDimension(0, 300);
        Logger.log("mMaxHeight = " + mMaxHeight);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children keep the sizes from this normal pass; only this view's own height is clamped,
        // so content needing 450 px is cut to 300 with the default.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (height > mMaxHeight) {
            height = mMaxHeight;
        }

        setMeasuredDimension(width, height);
    }
}
