/*
 * Fetches recommended users for RecommendUserView, either as a keyword search or as a plain list,
 * and pages through both with a server cursor. All requests share requestCallback. The refreshing
 * flag, set just before each request, decides whether the result replaces the view's list or is
 * appended to it. The view is held until detachView, and each callback checks it for null.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.answer.FoundRecommendUserDataEntity;
import com.bramelix.yingsi.core.bo.home.FoundNavDataEntity;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserPresenter implements Presenter<RecommendUserView> {
    public RecommendUserView view;
    /**
     * Read when the response arrives, so it must be set before the request is sent.
     */
    public boolean refreshing;
    public String nextCursor;
    public ResponseCallback<FoundRecommendUserDataEntity> requestCallback = new ResponseCallback<FoundRecommendUserDataEntity>() {
        @Override
        public void onSuccess(int code, String msg, FoundRecommendUserDataEntity recommendUserList) {
            // A null response is dropped: the cursor is kept and the view is not told.
            if (null == recommendUserList) {
                return;
            }

            // The cursor is stored before the view is told, so the view's next load-more request
            // uses it.
            nextCursor = recommendUserList.getNext();
            List<FoundRecommendUserEntity> res = recommendUserList.getList();
            if (null == res) {
                // A null list becomes empty, so the view always gets a non-null list.
                res = new ArrayList<>();
            }
            if (refreshing) {
                if (null != view) {
                    view.showRefreshedUsers(res,nextCursor);
                }
            } else {
                if (null != view) {
                    view.showMoreUsers(res,nextCursor);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors use the same flag: a failed refresh calls onRefreshFailed, and a failed next
            // page calls showLoadError.
            if (refreshing) {
                if (null != view) {
                    view.onRefreshFailed();
                }
            } else {
                if (null != view) {
                    view.showLoadError();
                }
            }

        }
    };

    public void detachView() {
        view = null;
    }


    public void attachView(RecommendUserView view) {
        this.view = view;
    }

    public void refresh() {
        // refreshing is cleared here, so this request's result goes to showMoreUsers and is
        // appended.
        refreshing = false;
        requestList();
    }

    public final long getOffset() {
        // Without a view, the offset is 0.
        return null!=view?view.getOffset():0;
    }



    public void loadNavigation(){
        QuestionApi.fetchFoundNav(1, new ResponseCallback<FoundNavDataEntity>() {
            @Override
            public void onSuccess(int i, String s, FoundNavDataEntity foundNavDataEntity) {
                if(null!=view){
                    // getList is called on the response without a null check. Errors from this
                    // request are ignored.
                    view.showNav(foundNavDataEntity.getList());
                }

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });

    }


    public final void requestList() {
        // Sends the cursor and the offset, but not the keyword.
        QuestionApi.fetchRecommendUsers(nextCursor, getOffset(), requestCallback);
    }

    public final String getKeyword() {
        // Without a view, the keyword is an empty string.
        return null!= view ? view.getKeyword() : "";
    }


    public void loadFirstPage() {
        // Clearing the cursor asks for the first page, and refreshing makes that page replace the
        // list.
        nextCursor = null;
        refreshing = true;
        requestList();
    }

    public void resetSearch() {
        nextCursor = null;
        refreshing = true;
        requestSearch();
    }

    /**
     * Leaves nextCursor as it is and clears refreshing, so the next page of the search is fetched
     * and appended.
     */
    public void loadMoreSearch() {
        refreshing = false;
        requestSearch();
    }


    /**
     * Sends the keyword and nextCursor: resetSearch clears the cursor for the first page, which
     * replaces the list, and loadMoreSearch keeps it for the next page, which is appended.
     */
    public final void requestSearch() {
        QuestionApi.searchRecommendUsers(getKeyword(), nextCursor, requestCallback);
    }

}
