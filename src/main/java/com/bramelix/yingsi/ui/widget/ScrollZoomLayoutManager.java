/*
 * Lays out RecyclerView items in one horizontal row at a fixed spacing. Each item grows as its
 * left edge nears the horizontally centred slot. onLayoutChildren sizes every item from item 0,
 * stores each position's unscrolled offset in itemOffsets, and calls layoutVisibleItems, which
 * attaches only the items whose left edge lies in the visible band. attachedFlags marks the
 * positions that currently have a view. scrollHorizontallyBy keeps the scroll within
 * 0..getMaxScrollOffset, shifts and rescales the attached children, then lets layoutVisibleItems
 * add the ones that came into view. zoomFactor, itemGap, fixedY and context are read from public
 * fields, and both sparse arrays must be non-null before the first layout.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollZoomLayoutManager extends RecyclerView.LayoutManager {

    //滚动偏移
    public int scrollOffset;

    //item最大放大倍数和间隔
    public float zoomFactor;
    /**
     * itemGap is extra space added to itemSpacing beyond the room kept for a zoomed item.
     */
    public int itemGap;

    //item的起始X，起始Y
    public int startX, startY;

    //item宽高，间隔间距
    public int itemWidth, itemHeight, itemSpacing;

    public Context context;

    //是否允许横向滚动
    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * Maps each position to its unscrolled left offset, i * itemSpacing; rebuilt on every
     * onLayoutChildren.
     */
    public SparseArray<Integer> itemOffsets;
    /**
     * True for positions with an attached view, so layoutVisibleItems never adds a second view for
     * the same position.
     */
    public SparseBooleanArray attachedFlags;

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Removing every view makes the next layout take the first-load path again and measure
        // item 0 of the new adapter.
        removeAllViews();
        scrollOffset = 0;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //为-1时item垂直居中，否则作为起始Y
    public int fixedY;

    //根据滚动偏移 滚动后置之内 item的当前位置
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items all views are scrapped and the scroll is reset, so a later non-empty
        // adapter starts at position 0.
        if (getItemCount() == 0) {
            //没有数据
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        //初始itemView实例，提供后面配置参数使用
        boolean firstLoad = false;
        // Item size and start point are measured only while no child is attached, and every item
        // is assumed to have item 0's size.
        if (getChildCount() == 0) {
            firstLoad = true;
        }
        if (firstLoad) {
            //获取item的宽度，高度，推动距离
            View itemView = recycler.getViewForPosition(0);
            addView(itemView);
            measureChildWithMargins(itemView, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(itemView);
            itemHeight = getDecoratedMeasuredHeight(itemView);
            // Leaves room for half the extra width of a zoomed item: itemWidth 200, zoomFactor 1.4
            // and itemGap 20 give 200 * 1.2 + 20 = 260.
            itemSpacing = (int) (itemWidth * (1 + (zoomFactor - 1) / 2) + itemGap);
            //计算起始X，Y,保证可预见的item都处于居中状态
            startX = (getAvailableWidth() - itemWidth) / 2;
            // A fixedY of -1 centres items vertically; any other value is used as the top edge.
            startY = (fixedY != -1) ? fixedY : (getAvailableHeight() - itemHeight) / 2;
            // Item 0 goes back to the scrap so layoutVisibleItems can reuse it.
            detachAndScrapView(itemView, recycler);
        }
        int offset = 0;
        // Every flag is cleared because the next step detaches all views.
        for (int i = 0; i < getItemCount(); i++) {
            itemOffsets.put(i, offset);
            attachedFlags.put(i, false);
            offset += itemSpacing;
        }
        detachAndScrapAttachedViews(recycler);
        // Clamping here keeps a stored scroll in range after the item count shrinks.
        clampScrollOffset();
        layoutVisibleItems(recycler, state);
    }

    public final int getAvailableWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    public final int getAvailableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    public final void clampScrollOffset() {
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        if (scrollOffset > getMaxScrollOffset()) {
            scrollOffset = getMaxScrollOffset();
        }
    }

    public final int getMaxScrollOffset() {
        // Scrolling this far puts the last item in the centred slot: 5 items at spacing 260 give
        // 1040.
        return (getItemCount() - 1) * itemSpacing;
    }

    /**
     * Runs in two passes. The first recycles attached children whose left edge, offset -
     * scrollOffset + startX, has left the band from -itemWidth - paddingLeft to the available
     * width. The second adds a view for each in-band position that is not flagged. It does nothing
     * during pre-layout.
     */
    public final void layoutVisibleItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //preLayout
        if (state.isPreLayout()) {
            return;
        }
        int child, firstVisible, lastVisible, itemPos;
        View itemView;
        //回收超出屏幕的view
        child = 0;
        while (child < getChildCount()) {
            itemView = getChildAt(child);
            itemPos = getPosition(itemView);
            float left = itemOffsets.get(itemPos) - scrollOffset + startX;
            if (left > getAvailableWidth() || left < (-itemWidth - getPaddingLeft())) {
                attachedFlags.put(itemPos, false);
                removeAndRecycleView(itemView, recycler);
            }
            child++;
        }
        //找出可以见的view position
        firstVisible = 0;
        lastVisible = getItemCount();
        for (int i = firstVisible; i < lastVisible; i++) {
            float left = itemOffsets.get(i) - scrollOffset + startX;
            if (left <= getAvailableWidth() && left >= (-itemWidth - getPaddingLeft())) {
                if (!attachedFlags.get(i)) {
                    itemView = recycler.getViewForPosition(i);
                    measureChildWithMargins(itemView, 0, 0);
                    addView(itemView);
                    // dx is the item's distance from the centred slot after scrolling, so startX +
                    // dx is its left edge.
                    int dx = itemOffsets.get(i) - scrollOffset;
                    float scale = getScaleForPosition(startX + dx);
                    itemView.setRotation(0f);
                    layoutDecorated(itemView, startX + dx, startY, startX + dx + itemWidth, startY + itemHeight);
                    attachedFlags.put(i, true);
                    // Views are laid out at their unscaled size and then scaled about their pivot,
                    // which is the centre by default.
                    itemView.setScaleX(scale);
                    itemView.setScaleY(scale);
                }
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // dx is trimmed so the scroll stays in range; at scrollOffset 100 a dx of -150 becomes
        // -100, ending at 0. The trimmed value is returned as the distance consumed.
        int realOffset = dx;
        //实际滑动距离， 可能会在边界处被修复
        //边界检测 越界处理
        if ((scrollOffset + realOffset) < 0) {
            realOffset = -scrollOffset; //滑动的距离为负scrol
        } else if ((scrollOffset + realOffset) > getMaxScrollOffset()) {
            realOffset = getMaxScrollOffset() - scrollOffset;
        }
        // 对每个子view进行缩放及位移
        scrollOffset += realOffset; //当前滑动距离
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float originLeft = child.getLeft();
            // Scale comes from the child's left edge before this shift is applied.
            float scale = getScaleForPosition((int) originLeft);
            layoutDecorated(child, (int) originLeft - realOffset, child.getTop(), ((int) originLeft - realOffset) + child.getWidth(), child.getBottom());
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        // Recycles children pushed out of the band and attaches ones that scrolled in.
        layoutVisibleItems(recycler, state);
        return realOffset;
    }

    /**
     * The scale runs linearly from zoomFactor at the centred slot down to 1 at itemWidth or more
     * pixels away. With available width 1000, itemWidth 200 and zoomFactor 1.4, the slot is x =
     * 400. A layoutX of 500 is 100 away, leaving width 100, so the scale is 1 + 0.4 / 200 * 100 =
     * 1.2.
     */
    public final float getScaleForPosition(int layoutX) {
        //左右间隔：step = (zoomFactor-1)/itemWidth;
        //宽度：       width = itemWidth + step * offset
        //缩放因子： scale = (itemWidth + step * offset)/itemWidth;
        int offset = Math.abs(layoutX - (getAvailableWidth() - itemWidth) / 2);
        float width = (itemWidth - offset > 0) ? (itemWidth - offset) : 0;
        float scale = 1 + (zoomFactor - 1) / itemWidth * width;
        return scale;
    }

    @Override
    public void scrollToPosition(int position) {
        // Out-of-range positions are ignored. Otherwise the offset is set at once and
        // requestLayout has onLayoutChildren place the views with no animation.
        if (position < 0 || position > getItemCount() - 1) {
            return;
        }
        int targetOffset = position * itemSpacing;
        if (targetOffset == scrollOffset) {
            return;
        }
        scrollOffset = targetOffset;
        clampScrollOffset();
        requestLayout();
    }


    //固定中心点的偏移量
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller asks this class for the direction of the target and uses the public context
        // field.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return scrollVectorOf(ScrollZoomLayoutManager.this, targetPosition);
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Static bridge that lets the anonymous scroller reach the layout manager's method of the same
     * name.
     */
    public static PointF scrollVectorOf(ScrollZoomLayoutManager linearSmoothScroller, int position) {
        return linearSmoothScroller.computeScrollVectorForPosition(position);
    }

    /**
     * Gives only a direction: -1 when the target lies before the first attached child, otherwise
     * 1; null when nothing is attached.
     */
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        int firstChildPos = getPosition(getChildAt(0));
        int direction = targetPosition < firstChildPos ? -1 : 1;
        return new PointF(direction, 0);
    }
}
