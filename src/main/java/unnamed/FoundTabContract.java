/*
 * A single callback that the host screen invokes on the found tab.
 */
package unnamed;

/**
 * What the host screen may ask of the found tab: tapping the tab again refreshes (or scrolls
 * back to the top of) the page on show.
 */
public interface FoundTabContract {

    void refreshCurrentFragment();
}
