/*
 * Implementers provide the user id and three calls. The default methods map the names that
 * MainListPresenter uses onto those calls, so refresh errors and load-more errors both reach
 * onLoadFail, and the list type is the user id cast to int.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.List;

/**
 * View of a profile's image posts (MainListPresenter). The presenter's spellings call the
 * fragment's.
 */
public interface ImageListView {

    /**
     * Whose posts are listed.
     */
    long getUserId();

    void appendItems(List<YingSiMainEntity> items, String cursor);

    void setItems(List<YingSiMainEntity> items, String cursor);

    void onLoadFail();

    /**
     * The list asked for: the posts of getUserId.
     */
    default int getListType() {
        return (int) getUserId();
    }

    default void appendData(List<YingSiMainEntity> items, String cursor) {
        appendItems(items, cursor);
    }

    /**
     * setData replaces the list and appendData adds to it, matching setItems and appendItems.
     */
    default void setData(List<YingSiMainEntity> items, String cursor) {
        setItems(items, cursor);
    }

    default void onLoadMoreError() {
        onLoadFail();
    }

    default void onRefreshError() {
        onLoadFail();
    }
}
