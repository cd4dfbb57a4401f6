/*
 * A vertical RecyclerView that grows with its content up to a height set in XML and scrolls beyond
 * it. onMeasure applies the cap, and the touch override keeps parents from taking its drags.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.R;

import unnamed.Logger;

public class MaxHeightRecyclerView extends RecyclerView {

    // 最大高度
    public int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
        initRecyclerView(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView(context, attrs);
    }

    private void initRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this.setLayoutManager(new LinearLayoutManager(context));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Reads the first attribute of the styleable set, defaulting to 300 pixels.
        mMaxHeight = (int) typedArray.getDimension(0, 300);
        Logger.log("mMaxHeight = " + mMaxHeight);

        typedArray.recycle();

        // 禁止滑动面产生内容滚动
        setNestedScrollingEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        // Asked on ACTION_DOWN, so for the whole gesture an enclosing scroll container cannot
        // steal drags meant for this list.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下时禁止父布局拦截触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec: shorter content shrinks the view, and taller content
        // is capped at mMaxHeight.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
