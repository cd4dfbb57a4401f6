/*
 * SwipeRefreshLayout whose spinner uses color723CF8 when inflated from XML; the one-argument
 * constructor keeps the default colors.
 */
package com.bramelix.yingsi.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weitu666.weitu.R;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        setColorSchemeResources(R.color.color723CF8);
    }
}
