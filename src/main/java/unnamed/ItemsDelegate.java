/*
 * Keeps the data rows apart from the load-more row. Every change edits items and then calls show.
 * show builds a fresh list of the items, adds loadMoreItem when loading is enabled, gives that
 * list to the adapter and redraws everything.
 */
package unnamed;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The rows of a LoadMoreAdapter: its items, followed by the load-more row while more pages exist.
 * Every change is shown at once. state 0 is idle, 1 is loading a page, any other value is the
 * error of the last page request.
 */
public class ItemsDelegate {

    public final LoadMoreAdapter adapter;
    public final Items items = new Items();
    public final LoadMoreItem loadMoreItem = new LoadMoreItem();
    public boolean loadEnabled;

    public ItemsDelegate(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    public Items getItems() {
        return items;
    }

    /**
     * A null list simply clears the rows.
     */
    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        show();
    }

    public void addItem(Object item) {
        items.add(item);
        show();
    }

    public void addItems(List<?> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        show();
    }

    public void removeItem(Object item) {
        items.remove(item);
        show();
    }

    public boolean hasMore() {
        return loadEnabled;
    }

    public int getState() {
        return loadMoreItem.state;
    }

    public void setLoadMoreState(boolean loadEnabled, int state) {
        this.loadEnabled = loadEnabled;
        loadMoreItem.state = state;
        show();
    }

    public final void show() {
        // A copy is built, so the load-more row never enters items: with 20 items and loading
        // enabled, the adapter shows 21 rows, the last being loadMoreItem.
        Items rows = new Items(items);
        if (loadEnabled) {
            rows.add(loadMoreItem);
        }
        ((MultiTypeAdapter) adapter).setItems((List<?>) rows);
        // A full redraw is needed because the row list is rebuilt each time and no changed ranges
        // are tracked.
        adapter.notifyDataSetChanged();
    }
}
