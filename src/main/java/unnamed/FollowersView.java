/*
 * Supplies the uid and keyword that FollowersPresenter queries with, and receives its pages. A
 * load-more page and a refreshed first page arrive through separate methods, each with the cursor
 * for the next request, and recommended users come through their own method.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersEntity;

import java.util.List;

/**
 * View of the follow list (FollowersPresenter): the users someone follows, and under a short own
 * list some recommended users.
 */
public interface FollowersView {

    /**
     * Whose follow list is shown.
     */
    long getUid();

    /**
     * The nickname filter typed in the search box; empty for all.
     */
    String getSearchKeyword();

    void onFollowersLoaded(List<FollowersEntity> followers, String cursor);

    void onFollowersRefreshed(List<FollowersEntity> followers, String cursor);

    void onRecommendLoaded(List<FoundRecommendUserEntity> users, String cursor);

    void onLoadFailed();

    void stopRefreshing();

    void updateEmptyState();

    /**
     * A recommended user was followed: the row moves into the follow list.
     */
    void replaceRecommendWithFollower(FoundRecommendUserEntity user);
}
