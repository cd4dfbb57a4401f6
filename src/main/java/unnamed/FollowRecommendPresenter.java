/*
 * Pages through recommended users. loadPage works from the cursor held in next: an empty or null
 * cursor sends the default first-page request, any other value is sent as the cursor, and the
 * reply's next replaces it. The loading flag lets only one page request run at a time, and every
 * outcome ends with onLoadFinished. refresh is a separate request that only reports the follow
 * state.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.FollowStatusNumEntity;
import com.bramelix.yingsi.core.bo.home.RecommendUserGroupEntity;

/**
 * Pages the recommended users by the server's next cursor. refresh first asks whether the user
 * follows anyone now; reload starts again from the first page.
 */
public class FollowRecommendPresenter implements Presenter<FollowRecommendView> {

    public FollowRecommendView view;
    public String next = "";
    public boolean loading;

    @Override
    public void attachView(FollowRecommendView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * The next page (the first one while no cursor is held); a page request already running is
     * not repeated.
     */
    public void loadPage() {
        if (loading) {
            return;
        }
        loading = true;
        // Captured before the request, so the reply is routed as a first or a further page even if
        // next changes meanwhile.
        final boolean firstPage = next == null || next.isEmpty();
        ResponseCallback<RecommendUserGroupEntity> callback = new ResponseCallback<RecommendUserGroupEntity>() {
            @Override
            public void onSuccess(int code, String msg, RecommendUserGroupEntity group) {
                loading = false;
                if (group != null) {
                    // A null group keeps the old cursor, so the next loadPage asks for the same
                    // page again.
                    next = group.getNext();
                }
                if (view == null) {
                    return;
                }
                if (firstPage) {
                    view.onRecommendUsersLoaded(group);
                } else {
                    view.onMoreRecommendUsersLoaded(group);
                }
                view.onLoadFinished();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                loading = false;
                if (view != null) {
                    view.onLoadMoreError();
                    view.onLoadFinished();
                }
            }
        };
        if (firstPage) {
            WeiTuApi.getRecommendUserGroupDefault(callback);
        } else {
            WeiTuApi.getRecommendGroups(next, callback);
        }
    }

    public void reload() {
        next = "";
        // Clearing the guard lets the first page start at once, even while an older request is
        // still running.
        loading = false;
        loadPage();
    }

    public void refresh() {
        WeiTuApi.getFollowStatus(new ResponseCallback<FollowStatusNumEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowStatusNumEntity data) {
                if (view != null) {
                    // Without data, 1 is passed, so the view never gets the 0 that means the user
                    // now follows someone.
                    view.onFollowResult(data != null ? data.statusFollowIsEmpty : 1);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (view != null) {
                    view.onRefreshError();
                }
            }
        });
    }
}
