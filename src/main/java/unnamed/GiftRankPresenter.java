package unnamed;

import com.bramelix.yingsi.core.bo.mine.GiftRankDataEntity;

public class GiftRankPresenter implements Presenter<GiftRankView> {

    public GiftRankView view;

    public String nextCursor;


    /**
     * Read when the response arrives, not when the request is sent. The result is routed by
     * whichever of refresh or loadNextPage ran last.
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
        isRefreshing = true;
        // The cursor is reset before the request so a refresh does not continue from the last
        // page.
        nextCursor = "";
        requestGiftRank();
    }

    public void loadNextPage(){
        isRefreshing = false;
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


        WeiTuApi.getGiftRank(cId, cjrId, cmId, nextCursor, listCallback);
    }
}
