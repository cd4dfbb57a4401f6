/*
 * View callbacks for a news review list: show or append reviews tagged by type, report a load-more
 * error, hide refresh and set page status.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.NewsWeiTuReviewEntity;

import java.util.List;

public interface NewsReviewContract extends StatusCallback {
    void showNewsReviews(List<NewsWeiTuReviewEntity> bos, String type);
    void appendNewsReviews(List<NewsWeiTuReviewEntity> bos,String type);
    void showLoadMoreError();
    void hideRefresh();
    void setPageStatus(int status);
}
