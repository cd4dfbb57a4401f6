/*
 * Toggles a page view's activated flag to mark it as current.
 */
package unnamed;

import android.view.View;

/**
 * Marks a pager page as the active (shown) one or not, through the view's activated state, which
 * its children and state-list drawables follow.
 */
public class PageItemState {

    /**
     * A null view is ignored.
     */
    public static void activate(View view) {
        if (view != null) {
            view.setActivated(true);
        }
    }

    public static void deactivate(View view) {
        if (view != null) {
            view.setActivated(false);
        }
    }
}
