/*
 * Gives NewsYingSiCompletePresenter the request's list type and post id, and receives its pages,
 * its failures and a request to reload the counts.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainReviewEntity;

import java.util.List;

/**
 * View of NewsYingSiCompletePresenter: the participations of my post that I reviewed.
 */
public interface NewsYingSiCompleteView extends BaseView {

    /** Review list type sent to the server (3 reviewed). */
    int getViewType();

    /** The post (cId). */
    long getCid();

    /**
     * setData replaces the shown rows and appendData adds to them; cursor is the server's next
     * value for the following page.
     */
    void setData(List<YingSiMainReviewEntity> reviews, String cursor);

    void appendData(List<YingSiMainReviewEntity> reviews, String cursor);

    void onRefreshFailed();

    void onLoadMoreError();

    /** The post's counts changed; the review host loads them again. */
    void onTabSwitched();
}
