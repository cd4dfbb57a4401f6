/*
 * Immutable value of the end row; a count of 0, the default of the one-argument constructor, means
 * no count is shown.
 */
package unnamed;

/**
 * The row after the last page of a LoadMoreAdapter: the adapter's tag (what the list holds, e.g.
 * "stories") with the count of its items when one is given.
 */
public class LoadMoreFooter {

    public final String tag;
    public final int count;

    public LoadMoreFooter(String tag) {
        this(tag, 0);
    }

    public LoadMoreFooter(String tag, int count) {
        this.tag = tag;
        this.count = count;
    }
}
