/*
 * Declares the callbacks a paged item list screen receives, first load and append with a cursor
 * plus load-more and refresh failures, and the values its caller reads back.
 */
package unnamed;

import java.util.List;

import me.drakeet.multitype.Items;

public interface FoundListView extends StatusCallback {
    String getSourceKey();

    boolean isInEditMode();

    List<Integer> getIntegerList();

    void onItemsLoaded(Items items, String cursor);

    void onItemsAppended(Items items, String cursor);

    void onLoadMoreFailed();

    void onRefreshFailed();

    void finish();

    void hideLoading();

    String getTitle4();

    long getCurrentId();
}
