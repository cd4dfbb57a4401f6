/*
 * Declares the calls RecommendUserPresenter makes on its screen: pages arrive through the show/on
 * pairs, failures through onRefreshFailed and the load-error pair, and request parameters are read
 * back through the nav id and keyword pairs. Because every default forwards to its partner, an
 * implementation has to override at least one method of each pair it can be called through;
 * onRefreshFailed has no partner and is always written out.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.home.FoundNavEntity;

import java.util.List;

/**
 * View of RecommendUserPresenter: pages of recommended users (replacing or extending the list),
 * the failures, the navigation strip, and the nav id / search keyword the requests are built
 * from. The screens spell several members two ways (RecommendUserFragment the presenter's,
 * FoundRecommendFragment the other); each spelling calls the other one, and every view
 * implements one of them.
 */
public interface RecommendUserView extends BaseView {

    /**
     * First page: replaces the list. An empty or null cursor means there is no next page.
     */
    default void showRefreshedUsers(List<FoundRecommendUserEntity> list, String nextCursor) {
        onRefreshLoaded(list, nextCursor);
    }

    default void onRefreshLoaded(List<FoundRecommendUserEntity> list, String nextCursor) {
        showRefreshedUsers(list, nextCursor);
    }

    /**
     * Next page: appended to the list.
     */
    default void showMoreUsers(List<FoundRecommendUserEntity> list, String nextCursor) {
        onRecommendLoaded(list, nextCursor);
    }

    default void onRecommendLoaded(List<FoundRecommendUserEntity> list, String nextCursor) {
        showMoreUsers(list, nextCursor);
    }

    /**
     * The only member with no default and a single spelling: the first page could not be loaded.
     */
    void onRefreshFailed();

    /**
     * Failure of a following page, as opposed to onRefreshFailed for the first one.
     */
    default void showLoadError() {
        onLoadMoreFailed();
    }

    default void onLoadMoreFailed() {
        showLoadError();
    }

    /**
     * The navigation items the screen offers; the chosen one's id is what getNavId then reports.
     */
    default void showNav(List<FoundNavEntity> list) {
        onNavLoaded(list);
    }

    default void onNavLoaded(List<FoundNavEntity> list) {
        showNav(list);
    }

    /**
     * Id of the selected navigation item (question field), 0 for all.
     */
    default long getOffset() {
        return getNavId();
    }

    /**
     * Read when a request is built, so it has to return the current selection at that moment.
     */
    default long getNavId() {
        return getOffset();
    }

    /**
     * The nickname users are searched by.
     */
    default String getKeyword() {
        return getPageTitle();
    }

    /**
     * Read when a search request is built; either spelling may be the one a screen overrides.
     */
    default String getPageTitle() {
        return getKeyword();
    }
}
