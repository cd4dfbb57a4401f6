/*
 * Requests the review list for the view's type and post, and keeps the server's cursor in next.
 * Each success rebuilds the story pages of every returned post through
 * NewsYingSiWaitPresenter.buildStories before the view sees them, even after detach. firstPage
 * chooses setData over appendData, and onRefreshFailed over onLoadMoreError.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainReviewDataEntity;

/**
 * Pages the reviewed participations of a post by the server's next cursor.
 */
public class NewsYingSiCompletePresenter implements Presenter<NewsYingSiCompleteView> {

    public NewsYingSiCompleteView view;
    public String next = "";

    @Override
    public void attachView(NewsYingSiCompleteView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void release() {
        detachView();
    }

    public void refresh() {
        load(true);
    }

    public void loadMore() {
        // With no cursor, loading more falls back to a first-page request, so its result replaces
        // the list instead of being appended.
        load(next == null || next.isEmpty());
    }

    public final void load(final boolean firstPage) {
        // Without a view there is no type or cId to send, so nothing is requested.
        if (view == null) {
            return;
        }
        WeiTuApi.getYsReviewList(firstPage ? "" : next, view.getViewType(), view.getCid(), new ResponseCallback<YingSiMainReviewDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YingSiMainReviewDataEntity data) {
                // A null response leaves an empty cursor, so the next loadMore starts again from
                // the first page.
                next = data != null ? data.getNext() : "";
                NewsYingSiWaitPresenter.buildStories(data);
                if (view == null) {
                    return;
                }
                if (firstPage) {
                    view.setData(data != null ? data.getList() : null, next);
                } else {
                    view.appendData(data != null ? data.getList() : null, next);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (view == null) {
                    return;
                }
                if (firstPage) {
                    view.onRefreshFailed();
                } else {
                    view.onLoadMoreError();
                }
            }
        });
    }

    /**
     * The page was seen: the post's counts are loaded again.
     */
    public void onPageVisible() {
        if (view != null) {
            view.onTabSwitched();
        }
    }
}
