/*
 * Maps the presenter's black-list callbacks onto the screen's methods. An appended page and a
 * replacing page both carry the cursor for the next request. The two errors are split by whether a
 * further page or a fresh load failed.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

import java.util.List;

/**
 * View of the black list (FansBlackListPresenter). The presenter's spellings call the screen's.
 */
public interface FansBlackListView {

    void appendUsers(List<UserInfoEntity> users, String cursor);

    void replaceUsers(List<UserInfoEntity> users, String cursor);

    /**
     * The user at this position was taken off the black list.
     */
    void removeItem(int position);

    void onLoadFailed();

    void onRefreshFailed();

    default void appendBlackList(List<UserInfoEntity> users, String cursor) {
        appendUsers(users, cursor);
    }

    default void showBlackList(List<UserInfoEntity> users, String cursor) {
        replaceUsers(users, cursor);
    }

    default void showLoadMoreError() {
        onLoadFailed();
    }

    default void showLoadError() {
        onRefreshFailed();
    }
}
