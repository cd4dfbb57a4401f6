/*
 * Keeps the server's cursor in next between calls. A refresh sends an empty cursor, and a load
 * sends the stored one. Every success overwrites next, even after the view is gone, so the next
 * load continues from the latest page.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.NewsWeiTuReviewDataEntity;

/**
 * Loads my posts under review for the news tab, page by page. loadData fetches the page after the
 * last one; refreshData starts again from the first page.
 */
public class NewsReviewPresenter implements Presenter<NewsReviewContract> {

    private NewsReviewContract view;

    /**
     * Starts empty, so a load before any refresh asks for the first page.
     */
    private String next = "";

    @Override
    public void attachView(NewsReviewContract view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void loadData() {
        load(false);
    }

    public void refreshData() {
        load(true);
    }

    private void load(final boolean refresh) {
        WeiTuApi.getWeiTuReviewNews(refresh ? "" : next, new ResponseCallback<NewsWeiTuReviewDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, NewsWeiTuReviewDataEntity data) {
                next = data != null ? data.getNext() : null;
                if (view == null) {
                    return;
                }
                if (refresh) {
                    view.appendNewsReviews(data != null ? data.getList() : null, next);
                } else {
                    view.showNewsReviews(data != null ? data.getList() : null, next);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (view == null) {
                    return;
                }
                // A failed refresh only hides the refresh indicator, and a failed load reports a
                // load-more error.
                if (refresh) {
                    view.hideRefresh();
                } else {
                    view.showLoadMoreError();
                }
            }
        });
    }
}
