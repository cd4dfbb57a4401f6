/*
 * A ViewPager whose swipe paging works only while both the scroll flag is on and LoginSp reports a
 * login; otherwise it neither intercepts nor consumes touches.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.bramelix.yingsi.core.sp.LoginSp;

public class TabNoScrollViewPager extends ViewPager {

    public TabNoScrollViewPager(Context context) {
        super(context);
    }

    public TabNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isLogin() {
        return LoginSp.getInstance().isLogin();
    }

    public boolean isCanScroll() {
        return isCanScroll;
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    public boolean isCanScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuit order matters: when either condition is false, super is never called, so
        // the pager sees no part of the gesture.
        return isCanScroll && isLogin() && super.onInterceptTouchEvent(event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isCanScroll && isLogin() && super.onTouchEvent(event);
    }
}
