/*
 * Implemented by the screen RelatedUsersPresenter feeds; the presenter reads getUid for each
 * request and calls one of the three result methods per reply.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;

import java.util.List;

/**
 * View of the users related to someone (RelatedUsersPresenter).
 */
public interface RelatedUsersView {

    /**
     * The user whose related users are listed.
     */
    long getUid();

    /**
     * users is null when the reply carried no data; next is the cursor the presenter now holds.
     */
    void onDataLoaded(List<FoundRecommendUserEntity> users, String next);

    void onDataRefreshed(List<FoundRecommendUserEntity> users, String next);

    void onLoadFailed();
}
