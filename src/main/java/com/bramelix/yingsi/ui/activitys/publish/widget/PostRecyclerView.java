/*
 * CustomRecyclerView that keeps its parent's three constructors and measurement unchanged and only
 * logs, after each measure, the width given in the width spec.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;

import unnamed.Logger;

public class PostRecyclerView extends CustomRecyclerView {
    public PostRecyclerView(Context context) {
        super(context);
    }

    public PostRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PostRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Taken from the spec rather than getMeasuredWidth, so it is the width offered by the
        // parent.
        int width = MeasureSpec.getSize(widthSpec);

        Logger.log("width: "+width);

    }
}
