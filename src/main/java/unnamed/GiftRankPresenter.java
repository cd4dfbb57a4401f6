package unnamed;

import com.bramelix.yingsi.core.bo.mine.GiftRankDataEntity;

import rx.Subscription;

public class GiftRankPresenter implements Presenter<GiftRankView> {

    public GiftRankView view;

    public String nextCursor;

    public Subscription request;

    /**
     * True from refresh until its response arrives, which then goes to onRankRefreshed. No other
     * request is in flight meanwhile: refresh drops a pending next page, and loadNextPage waits.
     */
    public boolean isRefreshing;

    public ResultCallback2<GiftRankDataEntity> listCallback = new ResponseCallback<GiftRankDataEntity>() {
        @Override
        public void onSuccess(int errorCode, String errorMsg, GiftRankDataEntity data) {
            if(data != null){
                // A null result keeps the old cursor, so the next loadNextPage repeats the same
                // page request.
                nextCursor = data.getNext();
            }

            if(view != null){
                if(isRefreshing){
                    view.onRankRefreshed(data);
                }else{
                    view.onRankLoaded(data);
                }
            }
            isRefreshing = false;
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            if(view != null){
                if(isRefreshing){
                    view.stopRefreshing();
                }else{
                    view.onLoadFailed();
                }
            }
            isRefreshing = false;
        }
    };


    @Override
    public void attachView(GiftRankView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // The pending request is not cancelled. The callback drops its result while no view is
        // attached.
        view = null;
    }

    public void refresh(){
        if(request != null){
            request.unsubscribe();
        }
        isRefreshing = true;
        // The cursor is reset before the request so a refresh does not continue from the last
        // page.
        nextCursor = "";
        requestGiftRank();
    }

    public void loadNextPage(){
        // The refresh in flight answers with the first page; the next page follows its cursor.
        if(isRefreshing){
            return;
        }
        requestGiftRank();
    }

    public final void requestGiftRank(){
        // Without a view nothing is sent and no callback fires, so the view's loading state is not
        // cleared.
        if(view == null){
            return;
        }

        long cId = view.getCid();
        long cjrId = view.getCjrId();

        long cmId = view.getCmid();


        request = WeiTuApi.getGiftRank(cId, cjrId, cmId, nextCursor, listCallback);
    }
}
