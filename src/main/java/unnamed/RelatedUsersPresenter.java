/*
 * Requests pages of the users related to view.getUid() from WeiTuApi with a cursor kept between
 * calls, and hands each page to the view as a refresh or as more. attachView must come before any
 * request, and after detachView any reply still in flight is dropped without effect.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.RecommendUserListEntity;

/**
 * Pages the users recommended beside someone's profile.
 */
public class RelatedUsersPresenter implements Presenter<RelatedUsersView> {

    public RelatedUsersView view;

    /**
     * Cursor of the next page; empty asks for the first one. A screen opened with a first page
     * already in hand sets it to that page's cursor.
     */
    public String cursor = "";

    @Override
    public void attachView(RelatedUsersView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void loadMore() {
        request(false);
    }

    public void refresh() {
        // A refresh restarts from the first page by clearing the cursor before sending.
        cursor = "";
        request(true);
    }

    public final void request(final boolean refreshing) {
        // Without a view there is no uid to ask for, so nothing is sent.
        if (view == null) {
            return;
        }
        WeiTuApi.getUserRecommendUsers(view.getUid(), cursor, new ResponseCallback<RecommendUserListEntity>() {
            @Override
            public void onSuccess(int code, String msg, RecommendUserListEntity data) {
                // A reply arriving after detachView is dropped, and the cursor is not updated
                // either.
                if (view == null) {
                    return;
                }
                // The reply's cursor replaces the old one; a null reply empties it, so a following
                // loadMore asks for the first page.
                cursor = data == null ? "" : data.getNext();
                if (refreshing) {
                    view.onDataRefreshed(data == null ? null : data.getList(), cursor);
                } else {
                    view.onDataLoaded(data == null ? null : data.getList(), cursor);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // The base handling shows the error message, or calls the low-balance hook, before
                // the view is told.
                super.onFailure(e);
                if (view != null) {
                    view.onLoadFailed();
                }
            }
        });
    }
}
