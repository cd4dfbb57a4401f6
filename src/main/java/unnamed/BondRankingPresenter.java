package unnamed;

import com.bramelix.yingsi.core.bo.mine.GiftRankDataEntity;

import rx.Subscription;

/**
 * Pages one user's popularity contribution ranking (WeiTuApi.getUserGiftRank) by cursor.
 */
public class BondRankingPresenter implements Presenter<GiftRankView2> {

    public GiftRankView2 view;

    public String nextCursor;

    public Subscription request;

    /**
     * True from refresh until its response arrives, which then goes to onRefreshSuccess. No other
     * request is in flight meanwhile: refresh drops a pending next page, and loadMore waits.
     */
    public boolean isRefreshing;

    public ResultCallback2<GiftRankDataEntity> listCallback = new ResponseCallback<GiftRankDataEntity>() {
        @Override
        public void onSuccess(int errorCode, String errorMsg, GiftRankDataEntity data) {
            if (data != null) {
                nextCursor = data.getNext();
            }
            if (view != null) {
                if (isRefreshing) {
                    view.onRefreshSuccess(data);
                } else {
                    view.onLoadMoreSuccess(data);
                }
            }
            isRefreshing = false;
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            if (view != null) {
                if (isRefreshing) {
                    view.onRefreshFailed();
                } else {
                    view.onLoadMoreFailed();
                }
            }
            isRefreshing = false;
        }
    };

    @Override
    public void attachView(GiftRankView2 view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void refresh() {
        if (request != null) {
            request.unsubscribe();
        }
        isRefreshing = true;
        nextCursor = "";
        requestRank();
    }

    public void loadMore() {
        // The refresh in flight answers with the first page; the next page follows its cursor.
        if (isRefreshing) {
            return;
        }
        requestRank();
    }

    public final void requestRank() {
        if (view == null) {
            return;
        }
        request = WeiTuApi.getUserGiftRank(nextCursor, view.getRankUserId(), listCallback);
    }
}
