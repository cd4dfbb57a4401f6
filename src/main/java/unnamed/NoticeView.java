/*
 * Callbacks the notices page takes from its presenter, with refreshed or appended notice pages,
 * recommended users, failures and the read state. The default methods map the presenter's other
 * names onto the page's own, so the page implements only the abstract ones.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.home.NewsNoticesEntity;

import java.util.List;

/**
 * View of NoticePresenter (the notices page). The presenter's spellings that the page does not
 * implement hand over to the page's ones.
 */
public interface NoticeView {

    void onNoticesLoaded(List<NewsNoticesEntity> data, String cursor);

    void onNoticesRefreshed(List<NewsNoticesEntity> data, String cursor);

    void onRecommendUsersLoaded(List<FoundRecommendUserEntity> data, String cursor);

    void onLoadFailed();

    /**
     * Called when a refresh has ended, whatever its outcome.
     */
    void onRefreshFinished();

    void onNoNetwork();

    /**
     * Clears the notices unread count of the news tab.
     */
    void notifyTabShow();

    /**
     * An appended page goes through the same call as a first load.
     */
    default void onMoreNoticesLoaded(List<NewsNoticesEntity> data, String cursor) {
        onNoticesLoaded(data, cursor);
    }

    /**
     * A failed older page ends as a plain load failure.
     */
    default void showLoadMoreError() {
        onLoadFailed();
    }

    /**
     * A failed refresh only stops the refresh indicator; no error is shown.
     */
    default void showRefreshError() {
        onRefreshFinished();
    }

    /**
     * The server took the notices as read.
     */
    default void onNoticeReported() {
        // Reporting the notices as read clears the tab's unread badge.
        notifyTabShow();
    }
}
