/*
 * Base quick-adapter that swaps in a custom load-more footer as soon as it is built and adds
 * helpers that refresh every row on one or both sides of a given position. Subclasses only supply
 * a layout id, the data list and their own row binding.
 */
package com.bramelix.yingsi.ui.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.List;

import unnamed.BoxLoadMoreView;

/*
 * @Comment 添加基础的ListView分页显示样式
 */

public abstract class BoxBaseQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BoxBaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);

        // Runs right after the superclass constructor, so the library's footer is replaced before
        // any data is shown. A subclass that overrides initLoadMoreView is called before its own
        // fields are assigned.
        initLoadMoreView();
    }

    public int indexOfItem(T t)
    {
        // Matching goes through equals, so duplicates return the first index and an absent item
        // returns -1.
        return mData.indexOf(t);
    }

    public void initLoadMoreView()
    {
        setLoadMoreView(new BoxLoadMoreView());
    }

    /**
     * 刷新position之后的所有Item
     * @param position              基准Item的位置
     */
    public void notifyItemsAfter(int position)
    {
        int count = getItemCount();
        // Example: position 3 with 10 items gives start 4, so 6 rows (4 to 9) are refreshed. If
        // position is the last index or beyond, the check below skips the call.
        int start = position + 1;
        if (count > start)
        {
            notifyItemRangeChanged(start, count - start);
        }
    }

    /**
     * 刷新position之前的所有Item
     * @param position              基准Item的位置
     */
    public void notifyItemsBefore(int position)
    {
        // Refreshes indexes 0 to position-1. A position of 0 or less refreshes nothing.
        if (position > 0)
        {
            notifyItemRangeChanged(0, position);
        }
    }

    /**
     * 刷新position前后的所有Item，不包括position本身
     * @param position              基准Item的位置
     */
    public void notifyItemsAround(int position)
    {
        // These are two separate range notifications, and the row at position itself is never
        // refreshed.
        notifyItemsAfter(position);
        notifyItemsBefore(position);
    }

    @Override
    public void setLoadMoreView(LoadMoreView loadMoreView) {
        super.setLoadMoreView(loadMoreView);
    }
}
