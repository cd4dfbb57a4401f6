package unnamed;

/**
 * Marks an item binder of LoadMoreAdapter whose rows are headers: they span a whole grid row.
 */
public interface HeaderItem {
}
