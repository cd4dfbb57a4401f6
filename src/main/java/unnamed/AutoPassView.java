package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainReviewEntity;

import java.util.List;

/**
 * View of AutoPassPresenter: the participations of my post that passed review by themselves.
 */
public interface AutoPassView extends BaseView {

    /** Review list type sent to the server (2 auto-passed). */
    int getFragmentType();

    /** The post (cId). */
    long getColumnId();

    void replaceReviews(List<YingSiMainReviewEntity> reviews, String cursor);

    void appendReviews(List<YingSiMainReviewEntity> reviews, String cursor);

    void onLoadFailed();

    void onRefreshFinished();

    /** The post's counts changed; the review host loads them again. */
    void refreshHome();
}
