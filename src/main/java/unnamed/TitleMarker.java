package unnamed;

/**
 * Marks the week-title binder: its rows span the whole width of the grid (a HeaderItem for
 * LoadMoreAdapter).
 */
public interface TitleMarker extends HeaderItem {
}
