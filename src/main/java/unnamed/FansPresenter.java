/*
 * Loads pages of fans for the attached FansView through UserApi.getFans, paging with a cursor that
 * each successful response replaces with data.getNext(). refresh resets the cursor to empty so
 * paging starts over, and loadMore continues from the last stored cursor. Every callback returns
 * early if the view was detached while the request was in flight.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.FansDataEntity;

/**
 * Presenter 的职责是 View 接口层,提供用户操作的回调,和相关业务请求,返回的数据
 */
public class FansPresenter implements Presenter<FansView> {

    public FansView view;

    public String cursor = "";

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void attachView(FansView iView) {
        this.view = iView;
    }


    public void loadMore() {
        if (view == null) {
            return;
        }
        UserApi.getFans(cursor, view.getUid5(), view.getListType(), new ResponseCallback<FansDataEntity>() {
            @Override
            public void onSuccess(int statusCode, String msg, FansDataEntity data) {
                if (view == null) {
                    return;
                }
                // The next cursor is stored before the view is notified, so a loadMore started
                // from inside onLoadMoreSuccess already requests the following page.
                cursor = data.getNext();
                view.onLoadMoreSuccess(data.getList(), cursor);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (view == null) {
                    return;
                }
                view.onLoadMoreError();
            }
        });
    }

    public void refresh() {
        cursor = "";
        UserApi.getFans(cursor, view.getUid5(), view.getListType(), new ResponseCallback<FansDataEntity>() {
            @Override
            public void onSuccess(int statusCode, String msg, FansDataEntity data) {
                if (view == null) {
                    return;
                }
                cursor = data.getNext();
                view.onRefreshSuccess(data.getList(), cursor);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (view == null) {
                    return;
                }
                view.onRefreshError();
            }
        });
    }
}
