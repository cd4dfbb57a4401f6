package unnamed;

/**
 * Marks an item binder of LoadMoreAdapter whose rows close the list (load-more and end footers):
 * they span a whole grid row.
 */
public interface FooterItem {
}
