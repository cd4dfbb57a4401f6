/*
 * Bridges two sets of names. The presenter calls the defaults, which forward to the screen's
 * methods, so a screen implements only the upper group. Loaded pages carry a cursor for the next
 * request, and append and replace keep paging apart from refresh.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YsLikeEntity;

import java.util.List;

/**
 * View of LikeListPresenter: the users who liked a post, searchable by nickname. The screen
 * implements the first group; the presenter calls the second group, which passes on to it.
 */
public interface LikeListView extends BaseView {

    // ---- implemented by the screen ----

    /** The post (cId). */
    long getContentId();

    String getMediaKey();

    /** The nickname searched for, empty for all. */
    String getKeyword();

    void onAppend(List<YsLikeEntity> list, String cursor);

    void onReplace(List<YsLikeEntity> list, String cursor);

    void onLoadFailed();

    void onRefreshFinished();

    // ---- the presenter's names ----

    default long getTargetId() {
        return getContentId();
    }

    default String getTargetType() {
        return getMediaKey();
    }

    default String getLikeType() {
        return getKeyword();
    }

    default void onLoadMoreLoaded(List<YsLikeEntity> list, String cursor) {
        onAppend(list, cursor);
    }

    default void onRefreshLoaded(List<YsLikeEntity> list, String cursor) {
        onReplace(list, cursor);
    }

    default void onLoadMoreFailed() {
        onLoadFailed();
    }

    /**
     * A failed refresh first ends the refresh, then reports the failure the way a failed page
     * does.
     */
    default void onRefreshFailed() {
        onRefreshFinished();
        onLoadFailed();
    }
}
