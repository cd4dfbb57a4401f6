package unnamed;

/**
 * Marks a binder of the found lists whose rows span the whole width of the grid (section titles,
 * the week carousels): a HeaderItem for LoadMoreAdapter.
 */
public interface ItemBinderMarker extends HeaderItem {
}
