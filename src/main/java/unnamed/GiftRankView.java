/*
 * Three id getters feed the request; separate calls report a first load, a refresh, a failure and
 * the end of refreshing.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.GiftRankDataEntity;

/**
 * View of the gift-sending details of one post (GiftRankPresenter, GiveGiftDetailsActivity).
 */
public interface GiftRankView {

    long getCid();

    long getCjrId();

    long getCmid();

    void onRankLoaded(GiftRankDataEntity data);

    void onRankRefreshed(GiftRankDataEntity data);

    void onLoadFailed();

    void stopRefreshing();
}
