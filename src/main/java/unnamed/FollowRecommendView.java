/*
 * Receives the pages and follow state that FollowRecommendPresenter loads. onLoadFinished comes
 * after every page result, success or failure, and after the first-page or further-page callback.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.RecommendUserGroupEntity;

/**
 * View of FollowRecommendPresenter: the recommended users shown while the user follows nobody.
 */
public interface FollowRecommendView extends BaseView {

    /**
     * The first page of the group.
     */
    void onRecommendUsersLoaded(RecommendUserGroupEntity group);

    void onMoreRecommendUsersLoaded(RecommendUserGroupEntity group);

    void onLoadMoreError();

    /**
     * Any load ended, with or without data.
     */
    void onLoadFinished();

    /**
     * statusFollowIsEmpty after a refresh: 0 when the user now follows someone.
     */
    void onFollowResult(int currentFollowState);

    void onRefreshError();
}
