/*
 * A mutable holder for the footer row's state; isError counts every value besides 0 and 1 (for
 * example 2) as a failed page.
 */
package unnamed;

/**
 * The last row of a LoadMoreAdapter while more pages exist. state 0 is idle, 1 is loading, any
 * other value is the error of the last page request.
 */
public class LoadMoreItem {

    public int state;

    public boolean isError() {
        return state != 0 && state != 1;
    }
}
