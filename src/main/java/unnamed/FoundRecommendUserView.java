/*
 * Receives recommended users in cursor-paged batches, a first batch, further batches and an error
 * signal, on top of StatusCallback.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;

import java.util.List;

public interface FoundRecommendUserView extends StatusCallback {

    void onRecommendUsersLoaded(List<FoundRecommendUserEntity> items, String cursor);

    void onMoreRecommendUsersLoaded(List<FoundRecommendUserEntity> items, String cursor);

    void onRecommendUsersError();

}
