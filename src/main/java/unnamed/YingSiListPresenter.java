/*
 * Both refresh and loadNextPage ask the same endpoint with the shared cursor and store the
 * server's next value; they differ only in whether the view replaces or appends and in which error
 * it shows. There is no busy flag, so overlapping calls each send a request and the last reply to
 * arrive sets the cursor.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;

/**
 * Pages the posts whose update notices the user turned off.
 */
public class YingSiListPresenter implements Presenter<YingSiView> {

    public YingSiView view;

    /**
     * Cursor of the next page; empty asks for the first one.
     */
    public String cursor = "";

    @Override
    public void attachView(YingSiView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void loadNextPage() {
        WeiTuApi.getNoNoticeContents(cursor, new ResponseCallback<YingSiMainDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YingSiMainDataEntity data) {
                cursor = data == null ? "" : data.getNext();
                if (view != null) {
                    view.appendData(data == null ? null : data.getList(), cursor);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed page leaves the cursor where it was, so the next call asks for that
                // page again.
                super.onFailure(e);
                if (view != null) {
                    view.showLoadMoreError();
                }
            }
        });
    }

    public void refresh() {
        // Cleared before the request so the first page is asked for; a loadNextPage still in
        // flight may move the cursor on when its reply lands.
        cursor = "";
        WeiTuApi.getNoNoticeContents(cursor, new ResponseCallback<YingSiMainDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YingSiMainDataEntity data) {
                cursor = data == null ? "" : data.getNext();
                if (view != null) {
                    view.replaceData(data == null ? null : data.getList(), cursor);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (view != null) {
                    view.showRefreshError();
                }
            }
        });
    }
}
