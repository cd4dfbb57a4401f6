/*
 * RecyclerView that defaults to a LinearLayoutManager, offers helpers that add spacing decorations
 * measured in dp, and logs every scroll step.
 */
package com.bramelix.yingsi.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtils;
import unnamed.GridSpacingDecoration;
import unnamed.LinearItemDecoration;
import unnamed.Logger;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
        initRecyclerView(context, null);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRecyclerView(context, attrs);
    }

    private void initRecyclerView(Context context, @Nullable AttributeSet attrs) {

        // Runs after the parent constructor, so it takes the place of any layout manager already
        // set from XML. LinearLayoutManager(context) lays items out vertically. Callers who need
        // another layout must set it afterwards.
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 给Grid类型的RecyclerView添加分割线
     *
     * @param spanCount
     * @param dp
     */
    public void addGridDivider(int spanCount, final int dp) {
        // The dp value is converted to pixels once and passed as both spacing arguments of
        // GridSpacingDecoration.
        final int pixels = DensityUtils.dp2px(getContext(), dp);
        final GridSpacingDecoration itemDecoration = new GridSpacingDecoration(spanCount, pixels, pixels);
        itemDecoration.setIncludeEdge(0);
        addItemDecoration(itemDecoration);
    }

    /**
     * 给Linear类型的RecyclerView添加分割线
     *
     * @param orientation 方向
     * @param dp 每个条目间分割线距离
     */
    public void addLinearDivider(int orientation, final int dp) {
        final int pixels = DensityUtils.dp2px(getContext(), dp);

        // Built with the pixel spacing and 0 as its last argument; drawing of the first and last
        // dividers is turned off and both offsets are set to zero.
        final LinearItemDecoration itemDecoration = new LinearItemDecoration(getContext(), orientation, pixels, 0);
        itemDecoration.setDrawFirst(false);
        itemDecoration.setDrawLast(false);
        itemDecoration.setStartOffset(0);
        itemDecoration.setEndOffset(0);
        addItemDecoration(itemDecoration);
    }


    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        // Logs each scroll delta together with getScrollY.
        Logger.d("onScrolled (%d,%d) , scrollY=%d", dx, dy, getScrollY());
    }
}
