package unnamed;

/**
 * Marks an item binder of LoadMoreAdapter whose rows show an error: they span a whole grid row.
 */
public interface ErrorItem {
}
