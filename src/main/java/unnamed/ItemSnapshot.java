/*
 * Value holder for a page of feed items, an item count and a flag saying whether more items
 * remain.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemSnapshot {

  public final List<FeedItem> items;
  public final int count;
  public final boolean hasMore;

  public ItemSnapshot(List<FeedItem> items, int count, boolean hasMore) {
    // Copies the list, so later changes to the caller's list do not reach this snapshot.
    this.items = new ArrayList<>(items);
    this.count = count;
    this.hasMore = hasMore;
  }

  public List<FeedItem> getItems() {
    return items;
  }

  public boolean hasSameItems(List<FeedItem> feedItems) {
    return items.equals(feedItems);
  }

  public int getCount() {
    return count;
  }

  /**
   * Equality and the hash use only the items and hasMore, so two snapshots that differ only in
   * count are equal.
   */
  @Override public boolean equals(Object obj) {
    if (!(obj instanceof ItemSnapshot)) {
      return false;
    }
    ItemSnapshot that = (ItemSnapshot) obj;
    return items.equals(that.getItems()) && hasMore == that.hasMore;
  }

  @Override public int hashCode() {
    return items.hashCode() ^ Boolean.valueOf(hasMore).hashCode();
  }

  @Override public String toString() {
    return "{ " + items + " }";
  }
}
