package unnamed;

/**
 * Marks the big-card binders of the found lists: their rows span the whole width of the grid (a
 * HeaderItem for LoadMoreAdapter).
 */
public interface LayoutProvider extends HeaderItem {
}
