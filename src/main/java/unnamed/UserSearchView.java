package unnamed;

/**
 * The user-search view as the publish screen names it (see UserListView).
 */
public interface UserSearchView extends UserListView {
}
