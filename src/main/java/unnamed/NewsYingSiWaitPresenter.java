package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainReviewDataEntity;
import com.bramelix.yingsi.core.events.ys.ReviewUnReadNumberEvent;

/**
 * Pages the participations of a post that wait for review, by the server's next cursor.
 */
public class NewsYingSiWaitPresenter implements Presenter<NewsYingSiWaitView> {

    public NewsYingSiWaitView view;
    public String next = "";

    @Override
    public void attachView(NewsYingSiWaitView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void refreshReviewList() {
        load(true);
    }

    public void loadReviewList() {
        load(next == null || next.isEmpty());
    }

    public final void load(final boolean firstPage) {
        if (view == null) {
            return;
        }
        WeiTuApi.getYsReviewList(firstPage ? "" : next, view.getFragmentType(), view.getCid(), new ResponseCallback<YingSiMainReviewDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YingSiMainReviewDataEntity data) {
                next = data != null ? data.getNext() : "";
                if (view == null) {
                    return;
                }
                if (firstPage) {
                    view.onReviewsRefreshed(data != null ? data.getList() : null, next);
                } else {
                    view.onReviewsLoaded(data != null ? data.getList() : null, next);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (view != null) {
                    view.onRefreshComplete();
                    view.onLoadFailed();
                }
            }
        });
    }

    /**
     * The page was seen: the waiting participations count as read and the unread mark goes.
     */
    public void onReviewPageVisible() {
        if (view == null) {
            return;
        }
        final long cId = view.getCid();
        WeiTuApi.markMediaRead(cId, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                EventBusHelper.post(ReviewUnReadNumberEvent.writeWaitReviewNum(cId, 0));
                if (view != null) {
                    view.notifyParentPageRefresh();
                }
            }
        });
    }
}
