package unnamed;

import com.bramelix.yingsi.core.bo.mine.GiftRankDataEntity;

/**
 * Pages one user's popularity contribution ranking (WeiTuApi.getUserGiftRank) by cursor.
 */
public class BondRankingPresenter implements Presenter<GiftRankView2> {

    public GiftRankView2 view;

    public String nextCursor;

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
        isRefreshing = true;
        nextCursor = "";
        requestRank();
    }

    public void loadMore() {
        isRefreshing = false;
        requestRank();
    }

    public final void requestRank() {
        if (view == null) {
            return;
        }
        WeiTuApi.getUserGiftRank(nextCursor, view.getRankUserId(), listCallback);
    }
}
