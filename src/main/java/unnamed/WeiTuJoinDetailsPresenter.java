/*
 * Requests go out only while a view is attached, since the post id comes from view.getCid(). Each
 * reply stores the server's next cursor and hands the list to onRefreshed or onMoreLoaded, by
 * which page was asked for.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.WeiTuJoinFloorDataEntity;

/**
 * Pages the participants of a post by the server's next cursor. refresh starts again from the
 * first page; loadPage continues from the cursor, and does nothing while a page is loading.
 */
public class WeiTuJoinDetailsPresenter implements Presenter<WeiTuJoinDetailsView> {

    public WeiTuJoinDetailsView view;
    public String next = "";
    public boolean loading;

    @Override
    public void attachView(WeiTuJoinDetailsView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void refresh() {
        // Unlike loadPage, refresh does not check loading, so it can send a second request while
        // one is in flight; whichever reply comes last sets next.
        next = "";
        load(true);
    }

    public void loadPage() {
        if (loading) {
            return;
        }
        // An empty or null cursor means no page has been loaded yet, or the last reply had no
        // body, so the call is treated as a first page and answered through onRefreshed.
        load(next == null || next.isEmpty());
    }

    public final void load(final boolean firstPage) {
        // Without a view there is no post id, so nothing is sent and loading keeps its value.
        if (view == null) {
            return;
        }
        loading = true;
        WeiTuApi.getWeiTuJoinFloor(view.getCid(), firstPage ? "" : next, new ResponseCallback<WeiTuJoinFloorDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, WeiTuJoinFloorDataEntity data) {
                loading = false;
                next = data != null ? data.getNext() : "";
                if (view == null) {
                    return;
                }
                if (firstPage) {
                    view.onRefreshed(data != null ? data.getList() : null, next);
                } else {
                    view.onMoreLoaded(data != null ? data.getList() : null, next);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                loading = false;
                if (view == null) {
                    return;
                }
                if (firstPage) {
                    view.onRefreshFailed();
                } else {
                    view.onLoadMoreFailed();
                }
            }
        });
    }
}
