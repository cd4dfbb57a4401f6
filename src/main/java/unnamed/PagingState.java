/*
 * Mutable paging flags shared by reference.
 */
package unnamed;

/**
 * Paging flags of a list shared by a screen and its adapter: whether older pages remain and
 * whether a page is being loaded.
 */
public class PagingState {

    /**
     * Starts true, so the first load-more is allowed.
     */
    public boolean canLoadMore = true;
    public boolean loading = false;
}
