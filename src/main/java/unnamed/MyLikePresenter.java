/*
 * Pages through liked media using a server cursor. refresh clears the cursor before it requests,
 * while loadMore sends the stored cursor. Both store the returned next cursor and pass it to the
 * view along with the list.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.MyLikeMediaDataEntity;

/**
 * 我喜欢的内容展示控制器
 */

public class MyLikePresenter implements Presenter<MyLikeView> {

    public MyLikeView view;
    public String cursor;

    @Override
    public void attachView(MyLikeView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * The cursor advances only when both a view and a non-null payload are present, so a detached
     * view leaves the cursor unchanged.
     */
    public void loadMore() {
        WeiTuApi.getMyLikedMedia(getPageSize(), cursor, new ResponseCallback<MyLikeMediaDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, MyLikeMediaDataEntity data) {
                if (view != null && data != null) {
                    cursor = data.getNext();

                    view.onLoadMoreSuccess(data.getList(), cursor);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);

                if (view != null) {
                    view.onLoadMoreFailed();
                }
            }
        });
    }

    /**
     * Returns 0 when no view is attached, so a request made after detach asks for a page size of
     * zero.
     */
    public final int getPageSize() {
        if (view != null) {
            return view.getPageSize();
        }

        return 0;
    }

    public void refresh() {
        // The cursor is cleared before the request, and a loadMore still in flight can later
        // overwrite it with its own next value.
        this.cursor = "";

        WeiTuApi.getMyLikedMedia(getPageSize(), cursor, new ResponseCallback<MyLikeMediaDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, MyLikeMediaDataEntity data) {
                if (view != null && data != null) {
                    cursor = data.getNext();

                    view.onRefreshSuccess(data.getList(), cursor);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);

                if (view != null) {
                    view.onRefreshFailed();
                }
            }
        });

    }


}
