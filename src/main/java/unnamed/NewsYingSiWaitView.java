/*
 * Contract between the waiting-reviews list page and its presenter: the page supplies the list
 * type and post id, then receives refreshed or appended pages of reviews with their next cursor.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainReviewEntity;

import java.util.List;

/**
 * View of NewsYingSiWaitPresenter: the participations of my post waiting for my review.
 */
public interface NewsYingSiWaitView extends BaseView {

    /** Review list type sent to the server (1 waiting). */
    int getFragmentType();

    /** The post (cId). */
    long getCid();

    /**
     * Replaces the whole list; cursor is where the next page starts.
     */
    void onReviewsRefreshed(List<YingSiMainReviewEntity> reviews, String cursor);

    /**
     * Appends an older page after the current items.
     */
    void onReviewsLoaded(List<YingSiMainReviewEntity> reviews, String cursor);

    void onLoadFailed();

    void onRefreshComplete();

    /** The post's counts changed; the review host loads them again. */
    void notifyParentPageRefresh();
}
