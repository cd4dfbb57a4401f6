/*
 * Implemented by pages that reload on demand.
 */
package unnamed;

/**
 * A page that can reload its content on request (for example when its tab is tapped again).
 */
public interface PageRefreshable {

    void refresh();
}
