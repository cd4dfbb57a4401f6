package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.List;

/**
 * Each delivery carries the cursor for the page after it. showUsers replaces and appendUsers adds.
 * The feed pages (YingSiMainListPresenter) use the second set of names; each name of a pair
 * defaults to the other, so a screen implements one of each pair.
 */
public interface YingSiMainListView {

    default void showUsers(List<YingSiMainEntity> users, String nextCursor) {
        onDataRefreshed(users, nextCursor);
    }

    default void appendUsers(List<YingSiMainEntity> users, String nextCursor) {
        onMoreDataLoaded(users, nextCursor);
    }

    default void showLoadFailed() {
        onLoadMoreFailed();
    }

    default void showRefreshFailed() {
        onRefreshFailed();
    }

    default long getOffset() {
        return 0;
    }

    // ---- the feed pages ----

    /**
     * The feed type: 1 hot, 2 followed.
     */
    default int getType() {
        return 0;
    }

    /**
     * 1 when the user follows nobody, so recommended users are shown instead of the feed.
     */
    default void onRecommendAction(int action) {
    }

    default void onDataRefreshed(List<YingSiMainEntity> list, String cursor) {
        showUsers(list, cursor);
    }

    default void onMoreDataLoaded(List<YingSiMainEntity> list, String cursor) {
        appendUsers(list, cursor);
    }

    default void onRefreshFailed() {
        showRefreshFailed();
    }

    default void onLoadMoreFailed() {
        showLoadFailed();
    }

    default void setFollowEmpty(int statusFollowIsEmpty) {
        onRecommendAction(statusFollowIsEmpty);
    }

    /**
     * The followed feed needs a login; without one the page shows its error state.
     */
    default void showLoginPrompt() {
        onRefreshFailed();
    }

    default void appendList(List<YingSiMainEntity> list, String cursor) {
        onDataRefreshed(list, cursor);
    }

    default void showList(List<YingSiMainEntity> list, String cursor) {
        onMoreDataLoaded(list, cursor);
    }

    default void showRefreshError() {
        onRefreshFailed();
    }

    default void showLoadMoreError() {
        onLoadMoreFailed();
    }
}
