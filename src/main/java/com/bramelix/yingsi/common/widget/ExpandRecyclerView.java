/*
 * A CustomRecyclerView measured to the full height of its items that never intercepts or consumes
 * touch itself, leaving scrolling to its ancestors.
 */
package com.bramelix.yingsi.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExpandRecyclerView extends CustomRecyclerView {

    public ExpandRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can carry lets the view grow to fit every
        // item.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false from both touch hooks lets unhandled events fall back to the parent.
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent){
        return false;
    }
}
