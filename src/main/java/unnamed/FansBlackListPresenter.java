/*
 * Presenter for a paged blacklist: it loads pages through UserApi with a cursor, passes results to
 * the attached view, and unblocks users. refresh clears the cursor and marks a first load, so the
 * results replace the list; loadMore keeps the cursor and marks an append. Every view call checks
 * for null, so a response that arrives after detachView is dropped.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.mine.FansBlackListDataEntity;
import com.weitu666.weitu.R;

import java.util.List;

public class FansBlackListPresenter implements Presenter<FansBlackListView> {

    public FansBlackListView FansBlackListView;
    /**
     * Stays true after a loadMore until the next refresh, so every response in between is
     * appended.
     */
    public boolean loadingMore;
    /**
     * Updated only from a response with non-null data; an empty response leaves it unchanged.
     */
    public String nextCursor;

    @Override
    public void detachView() { FansBlackListView = null;}

    @Override
    public void attachView(FansBlackListView view) {
        FansBlackListView = view;
    }

    /**
     * The position is captured at call time and used when the unblock succeeds; on failure only
     * ResponseCallback's own handling runs.
     */
    public void removeFromBlackList(final int position, long uid) {
        UserApi.unblockUser(uid, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                onBlackListRemoved(position);
            }
        });
    }

    public ResponseCallback blackListCallback = new ResponseCallback<FansBlackListDataEntity>() {
        @Override
        public void onSuccess(int code, String msg, FansBlackListDataEntity data) {
            List<UserInfoEntity> userList = null;
            // A null response still reaches the view, as a null list with the previous cursor.
            if (data != null) {
                nextCursor = data.getNext();
                userList = data.getList();
            }

            if (loadingMore) {
                if (FansBlackListView != null) {
                    FansBlackListView.appendBlackList(userList, nextCursor);
                }
            } else {
                if (FansBlackListView != null) {
                    FansBlackListView.showBlackList(userList, nextCursor);
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {
            // The base handling runs first; then the error shown matches the kind of load.
            super.onFailure(e);
            if (FansBlackListView != null) {
                if (loadingMore) {
                    FansBlackListView.showLoadMoreError();
                } else {
                    FansBlackListView.showLoadError();
                }
            }
        }
    };

    public final void onBlackListRemoved(final int position) {
        ToastUtils.show(AppUtils.getFormattedString(R.string.remove_black_list_successed_toast_txt));
        if (FansBlackListView != null) {
            FansBlackListView.removeItem(position);
        }
    }

    /**
     * Always passes the current nextCursor, which refresh resets to load the first page.
     */
    public void loadBlackList() {
        UserApi.getBlackList(nextCursor, blackListCallback);
    }

    public void refresh() {
        loadingMore = false;
        nextCursor = null;
        loadBlackList();
    }

    public void loadMore() {
        loadingMore = true;
        loadBlackList();
    }
}
