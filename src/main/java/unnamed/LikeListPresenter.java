/*
 * Loads likes for the attached view's target page by page. refresh starts from an empty cursor and
 * loadMore from the stored one; both store the response's next cursor before giving the list to
 * the view. Nothing is requested or delivered while no view is attached.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YsLikeDataEntity;

public class LikeListPresenter implements Presenter<LikeListView> {

    public LikeListView view;
    public String cursor;

    public void detachView() {
        this.view = null;
    }

    public void attachView(LikeListView view) {
        this.view = view;
    }

    public void loadMore() {
        final LikeListView view = this.view;
        if (view == null) {
            return;
        }

        WeiTuApi.getYsLikes(cursor, view.getTargetId(), view.getTargetType(), view.getLikeType(), new ResponseCallback<YsLikeDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YsLikeDataEntity data) {
                // Reads the field rather than the local copy, so a response that arrives after
                // detachView is dropped; a null data also reports nothing.
                if (data != null && LikeListPresenter.this.view != null) {
                    LikeListPresenter.this.cursor = data.getNext();
                    LikeListPresenter.this.view.onLoadMoreLoaded(data.getList(), cursor);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if (LikeListPresenter.this.view != null) {
                    LikeListPresenter.this.view.onLoadMoreFailed();
                }
            }
        });
    }

    public void refresh() {
        final LikeListView view = this.view;
        if (view == null) {
            return;
        }

        // Resetting before the request means a later loadMore continues from the refreshed page's
        // cursor once onSuccess stores it.
        cursor = "";
        WeiTuApi.getYsLikes(cursor, view.getTargetId(), view.getTargetType(), view.getLikeType(), new ResponseCallback<YsLikeDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YsLikeDataEntity data) {
                if (data != null && LikeListPresenter.this.view != null) {
                    LikeListPresenter.this.cursor = data.getNext();
                    LikeListPresenter.this.view.onRefreshLoaded(data.getList(), cursor);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if (LikeListPresenter.this.view != null) {
                    LikeListPresenter.this.view.onRefreshFailed();
                }
            }
        });
    }
}
