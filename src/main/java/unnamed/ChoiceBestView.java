package unnamed;

import com.bramelix.yingsi.core.bo.home.BestCandidateEntity;

import java.util.List;

/**
 * View of BestCandidatePresenter: the participants of my post among which I pick the best. The
 * screen implements the first group; the presenter calls the second group, which passes on to it.
 */
public interface ChoiceBestView extends BaseView {

    // ---- implemented by the screen ----

    /** The post (cId). */
    long getCid();

    /** How many best participants may still be chosen. */
    int getWaitBestNum();

    void onDataLoaded(List<BestCandidateEntity> list, String next, boolean bestChosen);

    void onMoreDataLoaded(List<BestCandidateEntity> list, String next, boolean bestChosen);

    void onRefreshFailed();

    void onLoadFailed();

    // ---- the presenter's names ----

    default long getActivityId() {
        return getCid();
    }

    default int getPageNum() {
        return getWaitBestNum();
    }

    default void showList(List<BestCandidateEntity> list, String next, boolean bestChosen) {
        onDataLoaded(list, next, bestChosen);
    }

    default void appendList(List<BestCandidateEntity> list, String next, boolean bestChosen) {
        onMoreDataLoaded(list, next, bestChosen);
    }

    default void showRefreshError() {
        onRefreshFailed();
    }

    default void showLoadMoreError() {
        onLoadFailed();
    }
}
