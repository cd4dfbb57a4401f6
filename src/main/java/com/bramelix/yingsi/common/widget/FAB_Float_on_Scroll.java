/*
 * A CoordinatorLayout behavior for a FloatingActionButton that slides the button down off screen
 * while nested content scrolls down and slides it back when content scrolls up.
 */
package com.bramelix.yingsi.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FAB_Float_on_Scroll extends FloatingActionButton.Behavior{

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor when the behavior is named
     * in a layout attribute.
     */
    public FAB_Float_on_Scroll(Context context, AttributeSet attrs){}

    //SCROLL_AXIS_VERTICAL 表示垂直方向滑动
   @Override
   public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View direction,
                                      View target, int nestedScrollAxes)
   {
       // Accepts only a purely vertical nested scroll; returning false here means onNestedScroll
       // is not called for that gesture.
       return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
   }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        int bottomMargin;
        // Only the consumed vertical distance is checked; dy 0 leaves the button where it is.
        if (dyConsumed > 0)
        {
            // Moving by height plus bottom margin clears the edge fully: a 56 px button with a 16
            // px margin moves down 72 px.
            CoordinatorLayout.LayoutParams l = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

            bottomMargin = l.bottomMargin;
            // 向下平移出
            child.animate().translationY(child.getHeight()+bottomMargin).setInterpolator(new LinearInterpolator()).start();

        } else if (dyConsumed < 0)
        {

            // 向上平移回来
            child.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();

        }
    }







}
