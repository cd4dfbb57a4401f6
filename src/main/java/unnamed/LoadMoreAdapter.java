/*
 * A MultiType adapter with paging added: a scroll listener checks how near the last visible row is
 * to the end. When more pages exist and the delegate is idle, it switches the delegate to its
 * loading state and forwards onLoadMore to the caller's listener. Item changes and load state all
 * go through one ItemsDelegate, and the constructor registers the binders for LoadMoreItem and
 * LoadMoreFooter. When loading is turned off and a tag is set, one footer item is appended.
 * Nothing fires until setRecyclerView or one of its wrappers has attached the scroll listener.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

public class LoadMoreAdapter extends MultiTypeAdapter implements LoadMoreHelper.OnLoadMoreListener {

    public RecyclerView recyclerView;
    /**
     * The footer once it has been added; while it is non-null, addLoadMoreFooter will not append a
     * second one.
     */
    public LoadMoreFooter loadMoreFooter;
    public String tag;
    /**
     * Owns the item list and the load state; every add, remove and state change in this adapter is
     * forwarded to it.
     */
    public ItemsDelegate delegate;

    // 默认值8
    public int loadMoreThreshold = 8;

    /**
     * Receives the requests passed on by onLoadMore; while it is null, requests are dropped.
     */
    public LoadMoreHelper.OnLoadMoreListener loadMoreListener;
    /**
     * Zero selects the one-argument LoadMoreFooter constructor; any other value is passed to the
     * footer.
     */
    public int footerCount;

    public LoadMoreAdapter(){
        this("");
    }

    public LoadMoreAdapter(String tag){
        this(tag, 0);
    }


    /**
     * Registration happens here, so the LoadMoreItem and LoadMoreFooter binders exist before any
     * item is added.
     */
    public LoadMoreAdapter(String tag, int footerCount){
        this.tag = tag;
        if (footerCount != 0) {
            this.footerCount = footerCount;
        }
        delegate = new ItemsDelegate(this);

        register(LoadMoreItem.class, createItemDelegate());
        register(LoadMoreFooter.class, new LoadMoreFooterBinder());
    }

    public ItemViewBinder getItem(int position) {
        return getTypePool().getItemViewBinder(position);
    }

    /**
     * Moves the scroll listener from any earlier RecyclerView to this one, so only one list drives
     * paging. The argument must not be null because the listener is added to it directly.
     */
    public void setRecyclerView(RecyclerView recyclerView){
        if(this.recyclerView != null){
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    public void setRecyclerViewWithThreshold(RecyclerView recyclerView, int threshold){
        this.loadMoreThreshold = threshold;
        setRecyclerView(recyclerView);
    }

    public void setRecyclerViewAndListener(RecyclerView recyclerView, LoadMoreHelper.OnLoadMoreListener loadMoreListener){
        setRecyclerView(recyclerView);
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Same as setRecyclerViewAndListener.
     */
    public void bindLoadMore(RecyclerView recyclerView, LoadMoreHelper.OnLoadMoreListener loadMoreListener){
        setRecyclerViewAndListener(recyclerView, loadMoreListener);
    }

    /**
     * Same as setLoadEnabled: whether a further page exists.
     */
    public void setHasMore(boolean hasMore){
        setLoadEnabled(hasMore);
    }

    public void setItems(Items items){
        delegate.setItems(items);
    }

    public void setLoadEnabled(boolean isLoadEnabled){
        setLoadMoreState(isLoadEnabled, 0);
    }

    /**
     * Example: with tag "feed" and isLoadEnabled false, the delegate is updated and a footer is
     * appended once if the list holds items. With an empty tag no footer is ever added here.
     */
    public void setLoadMoreState(boolean isLoadEnabled, int errorCode){
        delegate.setLoadMoreState(isLoadEnabled, errorCode);
        if(!TextUtils.isEmpty(tag) && !isLoadEnabled){
            addLoadMoreFooter();
        }
    }

    public void addLoadMoreFooter(){
        // No footer is added to an empty list, and none if one is already present.
        if(getItems().size() > 0 && loadMoreFooter == null){
            if (this.footerCount != 0) {
                loadMoreFooter = new LoadMoreFooter(tag, footerCount);
            } else {
                loadMoreFooter = new LoadMoreFooter(tag);
            }
            addItem(loadMoreFooter);
        }
    }

    public void addItem(Object item){
        delegate.addItem(item);
    }

    public void addItems(Items items){
        delegate.addItems(items);
    }

    public boolean isFooterPosition(int position){
        ItemViewBinder i = getItem(position);
        return i instanceof FooterItem;
    }

    public Items getItems(){
        return delegate.getItems();
    }

    public void removeItem(Object object){
        delegate.removeItem(object);
    }

    public boolean isHeaderPosition(int position){
        ItemViewBinder i = getItem(position);
        return i instanceof HeaderItem;
    }

    /**
     * Derives a view type from the item's class: the index of the first binder registered for that
     * class plus the linker's offset for position 0. For example, a class at index 2 with the
     * linker returning 1 gives 3; an unregistered class gives 0.
     */
    public int getItemViewTypeFor(Object lastAttachedItem){
        int typeIndex = getTypePool().firstIndexOf(lastAttachedItem.getClass());

        if (typeIndex != -1) {
            Linker linker = getTypePool().getLinker(typeIndex);
            return typeIndex + linker.index(0, lastAttachedItem);
        }
        return 0;
    }

    public boolean isErrorPosition(int position){
        ItemViewBinder i = getItem(position);
        return i instanceof ErrorItem;
    }

    /**
     * Called from the constructor, so an override runs before a subclass's own field initializers
     * have run; the helper is given this adapter.
     */
    @NonNull
    public ItemViewBinder<LoadMoreItem, ?> createItemDelegate() {
        return new LoadMoreHelper(this);
    }

    public void setLoadMoreThreshold(int loadMoreThreshold) {
        this.loadMoreThreshold = loadMoreThreshold;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Grids only: the lookup returns the full span count when isHeaderPosition,
        // isErrorPosition or isFooterPosition holds for the view type, and 1 otherwise.
        if (manager instanceof GridLayoutManager) {

            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);

                    if (isHeaderPosition(viewType) || isErrorPosition(viewType) || isFooterPosition(viewType)) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });

            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // With no further page nothing is requested, whatever the scroll position.
            boolean hasMore = delegate.hasMore();
            if (!hasMore) {
                return;
            }

            // Reads the layout manager of the bound field, not of the callback argument.
            // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
            RecyclerView.LayoutManager lm = LoadMoreAdapter.this.recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                int lastItem = llm.findLastVisibleItemPosition();
                int currentItemCount = llm.getItemCount();
                // Example: with 30 items and threshold 8, this triggers once the last visible
                // position reaches 22, and only while scrolling down (dy > 0).
                if (lastItem >= currentItemCount - loadMoreThreshold && dy > 0) {
                    // state 0 means idle; switch to state 1 before requesting more
                    if (delegate.getState() == 0) {
                        // Moving to state 1 first makes later scroll events skip this block until
                        // the delegate's state is back at 0.
                        delegate.setLoadMoreState(hasMore, 1);
                        onLoadMore();
                    }
                }

            } else if (lm instanceof StaggeredGridLayoutManager) {

            }
        }
    };

    @Override
    public void onLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
}
