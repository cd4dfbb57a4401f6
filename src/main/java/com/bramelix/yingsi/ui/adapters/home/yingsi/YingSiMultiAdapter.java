/*
 * Adapter for the main feed, with three row kinds: type 0 for the main entry, type 1 for generic
 * rows and type 2 for recommended-user rows. Each kind is bound by a delegate created in the
 * constructor. The main delegate also receives the RecyclerView. Most public methods here forward
 * to the main delegate after a null check, so screens control that delegate through the adapter.
 * onViewRecycled passes each recycled holder to the main and item delegates, but not to the
 * recommended-user delegate. notifyItemsAfter and notifyItemsBefore rebind the rows on either side
 * of a position without touching the row at that position.
 */
package com.bramelix.yingsi.ui.adapters.home.yingsi;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.RecommendUserItemDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.RecommendUserItemDelegate;
import unnamed.YingSiItemDelegate;
import unnamed.YingSiMainDelegate;

public class YingSiMultiAdapter extends BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder> {

    public YingSiItemDelegate itemDelegate;
    public RecommendUserItemDelegate recommendUserDelegate;
    public YingSiMainDelegate mainDelegate;

    /**
     * Delegates are created before any row is bound, so convert can call them without null checks.
     */
    public YingSiMultiAdapter(Activity activity, List<BaseMultiItemEntity> data, RecyclerView recyclerView) {
        super(data);
        mainDelegate = new YingSiMainDelegate(activity, this, recyclerView);
        itemDelegate = new YingSiItemDelegate(activity, this);
        recommendUserDelegate = new RecommendUserItemDelegate(activity, this);
    }

    /**
     * The page holding the list is shown: the delegate listens to the player again and plays the
     * visible video.
     */
    public void onPageVisible() {
        // mainDelegate is a public field and can be reassigned to null from outside. This check,
        // repeated in the other forwarding methods, makes the call a no-op in that case.
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.onAttach();
    }

    public void release() {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.onAttach();
    }

    /**
     * 刷新指定索引之后的数据
     */
    public void notifyItemsAfter(int position) {
        // Example: with 10 rows and position 3, this rebinds 6 rows starting at 4, that is rows 4
        // to 9. With position 9 or higher the condition fails and nothing is notified.
        int count = getItemCount();
        if (count > position + 1) {
            notifyItemRangeChanged(position + 1, count - position - 1);
        }
    }

    /**
     * With no main delegate the listener is dropped, not kept for later.
     */
    public void setCommentListener(InputCommentView.SearchCallback listener) {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.setCommentInputListener(listener);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // super runs first, then each delegate gets the same holder.
        super.onViewRecycled(holder);
        if (mainDelegate != null) {
            mainDelegate.onViewRecycled(holder);
        }
        if (itemDelegate != null) {
            itemDelegate.onViewRecycled(holder);
        }
    }

    @Override
    public void addItemType(int type, int layoutResId) {
        super.addItemType(type, layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMultiItemEntity item) {
        // Types 0 and 2 are cast to their entity classes, while type 1 passes the base entity
        // unchanged. Any other type leaves the row unbound.
        switch (item.getItemType()) {
            case 0:
                mainDelegate.convert(helper, (YingSiMainEntity) item);
                break;
            case 1:
                itemDelegate.convert(helper, item);
                break;
            case 2:
                recommendUserDelegate.convert(helper, (RecommendUserItemDataEntity) item);
                break;
        }
    }

    public void refreshMainItem() {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.flushPageIdent();
    }

    public void setCommentCount(int commentCount) {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.onItemScrolled(commentCount);
    }

    public void notifyItemsBefore(int position) {
        // Example: position 3 rebinds rows 0 to 2. Position 0 or a negative value notifies
        // nothing.
        if (position > 0) {
            notifyItemRangeChanged(0, position);
        }
    }

    public void setShareCount(int shareCount) {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.setViewPagerIndex(shareCount);
    }

    public void setLikeCount(int likeCount) {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.onPageIndexChanged(likeCount);
    }

    public void setFollowCount(int followCount) {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.setPlayerEventType(followCount);
    }

    public void setSearchKeyword(String keyword) {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.setPendingComment(keyword);
    }

    public void setScrollListener(YingSiMainDelegate.OnItemChangeListener listener) {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.setItemChangeListener(listener);
    }

    public void setLoadingVisible(boolean visible) {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.setCommentVisible(visible);
    }

    public void setRefreshing(boolean refreshing) {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.setCommentEnabled(refreshing);
    }

    /**
     * Together the two calls rebind every row except position. Example: with 10 rows and position
     * 3, rows 4 to 9 and then rows 0 to 2 are notified.
     */
    public void notifyItemRangeChangedAll(int position) {
        notifyItemsAfter(position);
        notifyItemsBefore(position);
    }

    public void showEmpty() {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.resumePlayback();
    }

    public void showInput() {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.pausePlayback();
    }

    public void hideInput() {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.playVisibleVideos();
    }

    public void setHint(String msg) {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.setPageIdentKey(msg);
    }

    public void setReplyHint(String msg) {
        if (mainDelegate == null) {
            return;
        }
        mainDelegate.setCommentContent(msg);
    }

    /**
     * Returns the delegate's getViewPagerHeight value, and 0 instead of throwing when mainDelegate
     * is null.
     */
    public int getMainItemCount() {
        if (mainDelegate != null) {
            return mainDelegate.getViewPagerHeight();
        }
        return 0;
    }

    /**
     * Returns null when mainDelegate is null, so callers must check before using the array.
     */
    public SparseArray<View> getHeaderViews() {
        if (mainDelegate != null) {
            return mainDelegate.getViewCache();
        }
        return null;
    }
}
