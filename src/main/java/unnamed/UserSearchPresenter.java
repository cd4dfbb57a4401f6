/*
 * A SearchPresenter built with false for its flag; searchUsers only forwards the keyword to
 * search.
 */
package unnamed;

/**
 * Searches all users by nickname for a UserListView (the found page's user search, the publish
 * screen's @ list).
 */
public class UserSearchPresenter extends SearchPresenter {

    public UserSearchPresenter() {
        super(false);
    }

    public void searchUsers(String keyword) {
        search(keyword);
    }
}
