/*
 * Implementers override only showUsers; SearchView's showSearchResult reaches it with the same
 * users and keyword unchanged.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

import java.util.List;

/**
 * View of UserSearchPresenter: the users found for a keyword (showSearchResult spelled
 * showUsers).
 */
public interface UserListView extends SearchView {

    void showUsers(List<UserInfoEntity> users, String keyword);

    @Override
    default void showSearchResult(List<UserInfoEntity> users, String keyword) {
        showUsers(users, keyword);
    }
}
