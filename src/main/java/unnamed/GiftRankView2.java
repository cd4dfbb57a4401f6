/*
 * One user id drives the request; success and failure come back separately for a refresh and for a
 * next page, each with the whole data object.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.GiftRankDataEntity;

/**
 * View of one user's popularity contribution ranking (BondRankingPresenter,
 * BondRankingListDetailsActivity).
 */
public interface GiftRankView2 {

    /**
     * Whose ranking is listed.
     */
    long getRankUserId();

    void onRefreshSuccess(GiftRankDataEntity data);

    void onRefreshFailed();

    void onLoadMoreSuccess(GiftRankDataEntity data);

    void onLoadMoreFailed();
}
